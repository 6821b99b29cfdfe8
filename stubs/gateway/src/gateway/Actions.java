// Stand-in for the app's HTTP gateway, used by the start command and the tests: the Actions and the state they work on.
package gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Answers each Action the app posts, on state kept in memory for the run: the seed's books,
 * countries, states, GST rates and promo codes, plus the users, playlists, uploaded tracks,
 * contact messages and orders the requests create. Every reply value is a string.
 */
final class Actions {
    static final String INDIA = "5634274459906208317";
    /** The app parses this with "MM/dd/yyyy hh:mm:ss aa": a 12-hour clock and its AM/PM marker. */
    private static final String DATE_FORMAT = "MM/dd/yyyy hh:mm:ss a";
    private static final String UPLOAD_BOOK = "0";

    static final class User {
        final Map<String, String> profile = new LinkedHashMap<>();
        String password;
        Date passwordDate;
    }

    static final class Track {
        String id, bookId, fileName, name, text, artist, owner, sequence;
        Date addedOn;
        double frequency;
    }

    static final class Playlist {
        String id, name, level, link, owner;
        Date created;
        long viewed;
        final List<String> trackIds = new ArrayList<>();
        final Map<String, Date> addedOn = new HashMap<>();
    }

    static final class Order {
        String id, user, currency, amount, discount, promo, country, address;
        final List<String> bookIds = new ArrayList<>();
        boolean paid;
    }

    private final JsonObject seed;
    private final String base;
    private final Path uploads;
    private final long maxUpload;
    private final Map<String, JsonObject> books = new LinkedHashMap<>();
    private final Map<String, Track> tracks = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Playlist> playlists = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> contactMessages = new ArrayList<>();
    private final Map<String, Long> bookViews = new HashMap<>();
    private final Map<String, byte[]> generated = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextProfile = 1001, nextPlaylist = 1, nextTrack = 900001, nextOrder = 5001, viewClock;

    Actions(JsonObject seed, String base, Path uploads) {
        this.seed = seed;
        this.base = base;
        this.uploads = uploads;
        this.maxUpload = Long.parseLong(seed.get("ProfileTrackMaxSizeInBytes").getAsString());
        int index = 0;
        for (JsonElement e : seed.getAsJsonArray("Books")) {
            JsonObject book = e.getAsJsonObject();
            books.put(str(book, "BookId"), book);
            int sequence = 1;
            for (JsonElement t : book.getAsJsonArray("Tracks")) {
                Track track = new Track();
                track.id = str(t.getAsJsonObject(), "TrackID");
                track.bookId = str(book, "BookId");
                track.fileName = track.id + ".wav";
                track.name = str(t.getAsJsonObject(), "TrackName");
                track.text = str(t.getAsJsonObject(), "TrackText");
                track.artist = str(book, "ArtistName");
                track.sequence = String.valueOf(sequence++);
                track.frequency = 220 * Math.pow(2, index++ / 24.0); // a quarter tone apart, below 8 kHz / 2
                tracks.put(track.id, track);
            }
        }
    }

    // ---- files ----

    /** The bytes of a book track (or of its sample), or of an uploaded file; null when there is none. */
    synchronized byte[] audio(String bookId, String fileName, boolean sample) throws IOException {
        for (Track t : tracks.values()) {
            if (t.owner == null && t.bookId.equals(bookId) && t.fileName.equals(fileName)) {
                return sample ? Media.wav(t.frequency, 0.5) : toneOf(t);
            }
        }
        Path file = uploads.resolve(bookId).resolve(fileName);
        return !sample && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    /** The cover of a book, as the image paths in its rows name it; null for an unknown book. */
    byte[] cover(String bookId, String kind) {
        JsonObject book = books.get(bookId);
        int size = "_thumb".equals(kind) ? 64 : "_normal".equals(kind) ? 256 : 128;
        return book == null ? null : Media.png(Color.decode(str(book, "Colour")), size);
    }

    /** The checkout page of an order: a billing stand-in that reports the order unpaid unless a test paid it. */
    synchronized String checkoutPage(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            return null;
        }
        String status = o.paid ? "Success" : "Failed";
        StringBuilder titles = new StringBuilder();
        for (String id : o.bookIds) {
            titles.append("<li>").append(html(str(books.get(id), "BookTitle"))).append("</li>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Checkout " + o.id + "</title></head><body>"
                + "<h3>Order " + o.id + "</h3><ul>" + titles + "</ul><p>Amount: " + o.currency + " " + o.amount + "</p>"
                + "<p>Payment status: " + status + "</p>"
                + "<script>if (window.Android) { Android.appresponse(\"" + status + "\", \"" + o.id + "\"); }</script>"
                + "</body></html>";
    }

    synchronized boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            return false;
        }
        o.paid = true;
        return true;
    }

    // ---- actions ----

    synchronized Map<String, Object> handle(Map<String, String> f, Map<String, Form.Upload> files) throws IOException {
        String action = v(f, "Action");
        User u = auth(v(f, "Username"), v(f, "Password"));
        Map<String, Object> r = reply(true);
        switch (action) {
            case "APP_STARTED": {
                User known = find(v(f, "Username"));
                r.put("ProfileTrackMaxSizeInBytes", String.valueOf(maxUpload));
                r.put("SampleTrackBasePath", base + "/Source/Sample/");
                r.put("OriginalTrackBasePath", base + "/Source/Raw/");
                r.put("PasswordLastModifiedDate", known == null ? "" : format(known.passwordDate));
                return r;
            }
            case "LOGIN":
                if (u == null) {
                    return fail("Invalid username or password");
                }
                r.put("PasswordLastModifiedDate", format(u.passwordDate));
                r.put("Message", "Login successful");
                return r;
            case "REGISTER_USER":
                return register(f);
            case "PROFILE_DETAILS":
                if (u == null) {
                    return fail("Invalid username or password");
                }
                r.put("dtData", one("dtProfile", Collections.singletonList(u.profile)));
                return r;
            case "UPDATE_PROFILE":
                return updateProfile(u, f);
            case "CHANGE_PASSWORD":
                if (u == null) {
                    return fail("Invalid username or password");
                }
                if (!u.password.equals(v(f, "OldPassword"))) {
                    return fail("Old password is incorrect");
                }
                if (v(f, "NewPassword").isEmpty()) {
                    return fail("New password is required");
                }
                u.password = v(f, "NewPassword");
                // A later date than the last one even within the same second, so the app sees it move.
                u.passwordDate = new Date(Math.max(System.currentTimeMillis(), u.passwordDate.getTime() + 1000));
                r.put("Message", "Password changed successfully");
                return r;
            case "FORGOT_PASSWORD":
                return find(v(f, "Email")) == null ? fail("This email id is not registered with us")
                        : message(r, "An email has been sent to the given email address");
            case "CONTACT_US":
                if (v(f, "EMailAddress").isEmpty() || v(f, "Detaiils").isEmpty()) {
                    return fail("E-mail address and details are required");
                }
                Map<String, String> note = new LinkedHashMap<>(f);
                note.remove("Password");
                note.put("ReceivedOn", format(new Date()));
                contactMessages.add(note);
                System.out.println("gateway: contact message " + contactMessages.size() + " kept from " + v(f, "EMailAddress"));
                return message(r, "Your feedback was received");
            case "GET_COUNTRY_LIST":
                r.put("dtData", one("dtCountry", seed.getAsJsonArray("Countries")));
                return r;
            case "GET_STATES": {
                String country = first(f, "CountryID", "countryId", "CountryId");
                List<Map<String, String>> states = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("States")) {
                    if (str(e.getAsJsonObject(), "CountryId").equals(country)) {
                        states.add(row("StateId", str(e.getAsJsonObject(), "StateId"), "StateName", str(e.getAsJsonObject(), "StateName")));
                    }
                }
                r.put("data", one("States", states));
                return r;
            }
            case "GET_FREE_BOOKS":
            case "GET_PURCHASED_BOOKS":
                return bookList(u, f, action.equals("GET_FREE_BOOKS"));
            case "GET_TRACK_LIST_FOR_BOOK":
                return bookTracks(u, v(f, "BookId"));
            case "GET_AUDIOBOOK_SIZE": {
                JsonObject book = books.get(v(f, "BookID"));
                if (book == null || !canHear(u, book)) {
                    return fail("Book not available");
                }
                long size = 0;
                for (Track t : tracksOf(str(book, "BookId"))) {
                    size += size(t);
                }
                r.put("AudioBookSize", String.valueOf(size));
                return r;
            }
            case "GET_PAIDLIST_BOOKS":
                return shopList(f);
            case "VALIDATE_PROMO_CODE": {
                JsonObject promo = promo(v(f, "PromoCode"));
                r.put("IsCampignValid", promo == null ? "False" : "True");
                r.put("DiscountedPercent", promo == null ? "0" : str(promo, "DiscountedPercent"));
                return message(r, promo == null ? "Invalid promotional code" : "Promotion code applied successfully");
            }
            case "GET_GST_AMOUNT":
                return gst(f);
            case "Create_Cart":
                return createCart(u, f);
            default:
                return playlistAction(action, u, f, files, r);
        }
    }

    private Map<String, Object> playlistAction(String action, User u, Map<String, String> f,
                                               Map<String, Form.Upload> files, Map<String, Object> r) throws IOException {
        String me = u == null ? null : key(u);
        switch (action) {
            case "GET_PLAYLIST_FOR_PROFILE":
            case "GET_PLAYLIST_FOR_ADDING_TRACK":
            case "GET_PUBLIC_PLAYLISTS": {
                boolean pub = action.equals("GET_PUBLIC_PLAYLISTS");
                if (!pub && u == null) {
                    r = fail("Login required");
                    r.put("dtData", one("dtPlaylist", new ArrayList<>()));
                    return r;
                }
                String search = v(f, "SearchText").toLowerCase(Locale.ROOT);
                List<Playlist> list = new ArrayList<>();
                for (Playlist p : playlists.values()) {
                    boolean mine = pub ? "1".equals(p.level) : p.owner.equals(me);
                    if (mine && (search.isEmpty() || p.name.toLowerCase(Locale.ROOT).contains(search) || p.link.equalsIgnoreCase(search))) {
                        list.add(p);
                    }
                }
                Comparator<Playlist> recent = Comparator.comparing((Playlist p) -> Long.parseLong(p.id)).reversed();
                list.sort("2".equals(v(f, "SortBy")) ? Comparator.comparing((Playlist p) -> p.viewed).reversed().thenComparing(recent) : recent);
                List<Map<String, String>> rows = new ArrayList<>();
                for (Playlist p : list) {
                    rows.add(playlistRow(p, v(f, "TrackId")));
                }
                r.put(pub ? "data" : "dtData", one(pub ? "Playlist" : "dtPlaylist", rows));
                return r;
            }
            case "ADD_PLAYLIST": {
                if (u == null) {
                    return fail("Login required");
                }
                if (v(f, "PlayListname").trim().isEmpty() || !v(f, "AccessLevel").matches("[123]")) {
                    return fail("Playlist name and access level are required");
                }
                Playlist p = newPlaylist(me, v(f, "PlayListname").trim(), v(f, "AccessLevel"));
                r.put("PlayListId", p.id);
                r.put("LInkUID", p.link);
                return r;
            }
            case "ADD_EXISTING_PLAYLIST_TO_MYPLAYLIST": {
                Playlist source = byLink(first(f, "LinkUID", "LInkUID"), me);
                if (u == null || source == null) {
                    return fail(u == null ? "Login required" : "Playlist not found");
                }
                String name = v(f, "PlayListName").trim();
                Playlist copy = newPlaylist(me, name.isEmpty() ? source.name : name, "3");
                for (String id : source.trackIds) {
                    copy.trackIds.add(id);
                    copy.addedOn.put(id, new Date());
                }
                r.put("PlayListId", copy.id);
                return r;
            }
            case "GET_TRACKLIST_BY_PLAYLIST_ID":
            case "GET_TRACKLIST_BY_SHORTLINK": {
                Playlist p = action.endsWith("PLAYLIST_ID") ? byId(v(f, "PlayListId"), me) : byLink(first(f, "LInkUID", "LinkUID"), me);
                List<Map<String, String>> rows = new ArrayList<>();
                if (p != null) {
                    p.viewed = ++viewClock;
                    for (int i = 0; i < p.trackIds.size(); i++) {
                        rows.add(playlistTrackRow(p, tracks.get(p.trackIds.get(i)), i + 1));
                    }
                }
                r = p == null ? fail("Playlist not found") : r;
                r.put("dtData", one("dtTracks", rows));
                return r;
            }
            case "GET_PLAYLIST_DETAILS_BY_SHORTLINK": {
                Playlist p = byLink(first(f, "LinkUID", "LInkUID"), me);
                r = p == null ? fail("Playlist not found") : r;
                r.put("dtData", one("dtPlaylist", p == null ? new ArrayList<>() : Collections.singletonList(playlistRow(p, ""))));
                return r;
            }
            case "GET_PLAYLIST_SIZE": {
                Playlist p = byLink(v(f, "LinkUID"), me);
                p = p != null ? p : byId(v(f, "PlayListId"), me);
                if (p == null) {
                    return fail("Playlist not found");
                }
                long size = 0;
                for (String id : p.trackIds) {
                    size += size(tracks.get(id));
                }
                r.put("PlayListSize", String.valueOf(size));
                return r;
            }
            default:
                break;
        }
        // The rest change a playlist or an uploaded track of the logged-in user.
        if (!action.matches("UPDATE_PLAYLIST|DELETE_PLAYLIST|ADD_TRACK_TO_PLAYLIST|REMOVE_TRACK_FROM_PLAYLIST"
                + "|ADD_PROFILE_TRACK_TO_PLAYLIST|UPDATE_PROFILE_TRACK|REMOVE_PROFILE_TRACK_AUDIO_FILE")) {
            return fail("Unknown Action " + action);
        }
        if (u == null) {
            return fail("Login required");
        }
        Playlist p = playlists.get(v(f, "PlayListId"));
        boolean owned = p != null && p.owner.equals(me);
        Track t = tracks.get(v(f, "TrackId"));
        switch (action) {
            case "UPDATE_PLAYLIST":
                if (!owned || !v(f, "AccessLevel").matches("[123]") || v(f, "PlayListname").trim().isEmpty()) {
                    return fail("Playlist not updated");
                }
                p.name = v(f, "PlayListname").trim();
                p.level = v(f, "AccessLevel");
                return r;
            case "DELETE_PLAYLIST":
                return owned && playlists.remove(p.id) != null ? r : fail("Playlist not found");
            case "ADD_TRACK_TO_PLAYLIST":
                if (!owned || t == null || (t.owner == null && !canHear(u, books.get(t.bookId)))) {
                    return fail("Track not added");
                }
                if (p.trackIds.contains(t.id)) {
                    return fail("Track already exists in playlist");
                }
                p.trackIds.add(t.id);
                p.addedOn.put(t.id, new Date());
                return r;
            case "REMOVE_TRACK_FROM_PLAYLIST":
                return owned && p.trackIds.remove(v(f, "TrackId")) ? r : fail("Track not in playlist");
            case "ADD_PROFILE_TRACK_TO_PLAYLIST": {
                Form.Upload file = files.get("ImageData");
                if (!owned || file == null || file.data.length == 0) {
                    return fail("Playlist and audio file are required");
                }
                if (file.data.length > maxUpload) {
                    return fail("File is larger than " + maxUpload + " bytes");
                }
                Track up = new Track();
                up.id = String.valueOf(nextTrack++);
                up.bookId = UPLOAD_BOOK;
                up.owner = me;
                up.name = v(f, "TrackName").trim().isEmpty() ? file.name : v(f, "TrackName").trim();
                up.text = v(f, "TrackText");
                up.artist = (u.profile.get("FirstName") + " " + u.profile.get("LastName")).trim();
                up.sequence = "0";
                store(up, file);
                tracks.put(up.id, up);
                p.trackIds.add(up.id);
                p.addedOn.put(up.id, up.addedOn);
                r.put("TrackId", up.id);
                return r;
            }
            case "UPDATE_PROFILE_TRACK": {
                Form.Upload file = files.get("ImageData");
                if (t == null || !me.equals(t.owner)) {
                    return fail("Track not found");
                }
                if (file != null && file.data.length > maxUpload) {
                    return fail("File is larger than " + maxUpload + " bytes");
                }
                if (!v(f, "TrackName").trim().isEmpty()) {
                    t.name = v(f, "TrackName").trim();
                }
                t.text = f.containsKey("TrackText") ? v(f, "TrackText") : t.text;
                if (file != null && file.data.length > 0) {
                    deleteFile(t);
                    store(t, file);
                }
                return r;
            }
            default: // REMOVE_PROFILE_TRACK_AUDIO_FILE
                if (!owned || t == null || !me.equals(t.owner) || !p.trackIds.contains(t.id)) {
                    return fail("Track not found");
                }
                deleteFile(t);
                t.fileName = "";
                return r;
        }
    }

    private Map<String, Object> register(Map<String, String> f) {
        String email = v(f, "Email").trim();
        if (email.isEmpty() || v(f, "Password").isEmpty() || v(f, "FirstName").trim().isEmpty()) {
            return fail("First name, e-mail and password are required");
        }
        Map<String, Object> r = reply(true);
        if (find(email) != null) {
            r.put("Response", "1");
            return message(r, "Email already exist");
        }
        User u = new User();
        u.password = v(f, "Password");
        u.passwordDate = new Date();
        String[] keys = {"ProfileId", "FirstName", "MiddleName", "LastName", "EmailAddress", "Gender", "StateID", "StateName",
                "CityName", "Address1", "Address2", "PINZip", "CountryID", "PhoneNumber", "MobilePhoneNumber", "CityID", "Username", "CountryName"};
        for (String k : keys) {
            u.profile.put(k, "");
        }
        u.profile.put("ProfileId", String.valueOf(nextProfile++));
        u.profile.put("FirstName", v(f, "FirstName").trim());
        u.profile.put("LastName", v(f, "LastName").trim());
        u.profile.put("EmailAddress", email);
        u.profile.put("Username", email);
        u.profile.put("Gender", gender(v(f, "Gender")));
        setCountry(u, v(f, "CountryId"));
        users.put(email.toLowerCase(Locale.ROOT), u);
        r.put("Response", "2");
        return message(r, "Registered successfully");
    }

    private Map<String, Object> updateProfile(User u, Map<String, String> f) {
        if (u == null) {
            return fail("Invalid username or password");
        }
        String email = v(f, "emailaddress").trim();
        User other = email.isEmpty() ? null : find(email);
        if (other != null && other != u) {
            return fail("Email already exist");
        }
        String[][] fields = {{"FirstName", "FirstName"}, {"MiddleName", "MiddleName"}, {"LastName", "LastName"},
                {"PhoneNumber", "PhoneNumber"}, {"MobileNo", "MobilePhoneNumber"}};
        for (String[] field : fields) {
            if (f.containsKey(field[0])) {
                u.profile.put(field[1], v(f, field[0]).trim());
            }
        }
        if (f.containsKey("Gender")) {
            u.profile.put("Gender", gender(v(f, "Gender")));
        }
        if (f.containsKey("CountryId")) {
            setCountry(u, v(f, "CountryId"));
        }
        if (!email.isEmpty()) {
            u.profile.put("EmailAddress", email);
        }
        return message(reply(true), "Profile updated");
    }

    private Map<String, Object> bookList(User u, Map<String, String> f, boolean free) {
        Map<String, Object> r = reply(true);
        if (!free && u == null) {
            r = fail("Login required");
        }
        String search = first(f, "BookTitle", "SearchText", "bookTitle").trim().toLowerCase(Locale.ROOT);
        Set<String> bought = purchased(u);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : books.values()) {
            boolean listed = free ? b.get("Free").getAsBoolean() : bought.contains(str(b, "BookId"));
            if (listed && matches(b, search)) {
                list.add(b);
            }
        }
        String who = u == null ? "" : key(u);
        Comparator<JsonObject> recent = Comparator.comparing((JsonObject b) -> Long.parseLong(str(b, "BookId"))).reversed();
        list.sort("2".equals(v(f, "SortBy"))
                ? Comparator.comparing((JsonObject b) -> bookViews.getOrDefault(who + "|" + str(b, "BookId"), 0L)).reversed().thenComparing(recent)
                : recent);
        List<Map<String, String>> rows = new ArrayList<>();
        for (JsonObject b : list) {
            rows.add(bookRow(b, rows.size() + 1));
        }
        r.put("dtData", one("dtBooks", rows));
        return r;
    }

    private Map<String, Object> bookTracks(User u, String bookId) {
        JsonObject book = books.get(bookId);
        boolean open = book != null && canHear(u, book);
        Map<String, Object> r = reply(open);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("OriginalTrackBasePath", open ? base + "/Source/Raw/" + bookId : "");
        data.put("SampleTrackBasePath", open ? base + "/Source/Sample/" + bookId : "");
        List<Map<String, String>> rows = new ArrayList<>();
        if (open) {
            bookViews.put((u == null ? "" : key(u)) + "|" + bookId, ++viewClock);
            List<Track> list = tracksOf(bookId);
            for (Track t : list) {
                Map<String, String> row = row("TrackID", t.id, "TrackName", t.name, "ArtistName", t.artist, "FileName", t.fileName,
                        "TrackText", t.text, "TrackSize", String.valueOf(size(t)), "DisplaySequence", t.sequence, "BookID", t.bookId);
                row.putAll(row("TagVerified", "1", "SampleTrackFileName", t.fileName, "SampleTracksCount", String.valueOf(list.size()),
                        "LengthInMinutes", lengthOf(t)));
                rows.add(row);
            }
        } else {
            r.put("Message", book == null ? "Book not found" : "Buy this book to hear it");
        }
        data.put("dtTracks", rows);
        r.put("dtData", data);
        return r;
    }

    private Map<String, Object> shopList(Map<String, String> f) {
        int page = Math.max(1, number(v(f, "PageNo"), 1));
        int perPage = Math.max(1, number(v(f, "ItemperPage"), 20));
        String search = first(f, "bookTitle", "BookTitle", "SearchText").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : books.values()) {
            if (!b.get("Free").getAsBoolean() && matches(b, search)) {
                list.add(b);
            }
        }
        List<Map<String, String>> rows = new ArrayList<>();
        // One row beyond the page tells the app that another page follows.
        long from = (long) (page - 1) * perPage;
        for (long i = from; i < Math.min(list.size(), from + perPage + 1); i++) {
            rows.add(bookRow(list.get((int) i), i + 1));
        }
        Map<String, Object> r = reply(true);
        r.put("dtData", one("dtBooks", rows));
        return r;
    }

    private Map<String, Object> gst(Map<String, String> f) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(v(f, "EBookAmount").trim());
        } catch (NumberFormatException e) {
            return fail("EBookAmount is not a number");
        }
        Map<String, String> pct = row("CGST", "0", "SGST", "0", "IGST", "0", "UGST", "0");
        JsonObject rates = seed.getAsJsonObject("GstPercent");
        if (INDIA.equals(v(f, "BillingCountryID"))) {
            JsonObject state = null;
            for (JsonElement e : seed.getAsJsonArray("States")) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "CountryId").equals(INDIA) && str(s, "StateId").equals(v(f, "BillingStateID"))) {
                    state = s;
                }
            }
            if (state == null) {
                return fail("Unknown billing state");
            }
            if (state.get("UnionTerritory").getAsBoolean()) {
                pct.put("CGST", str(rates, "CGST"));
                pct.put("UGST", str(rates, "UGST"));
            } else if (str(state, "StateId").equals(str(seed, "HomeStateId"))) {
                pct.put("CGST", str(rates, "CGST"));
                pct.put("SGST", str(rates, "SGST"));
            } else {
                pct.put("IGST", str(rates, "IGST"));
            }
        }
        Map<String, Object> r = reply(true);
        for (Map.Entry<String, String> e : pct.entrySet()) {
            BigDecimal p = new BigDecimal(e.getValue());
            BigDecimal tax = amount.multiply(p).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            r.put(e.getKey() + "Percent", plain(p));
            r.put(e.getKey() + "Amount", p.signum() == 0 ? "0" : tax.toPlainString());
        }
        return r;
    }

    private Map<String, Object> createCart(User u, Map<String, String> f) {
        if (u == null) {
            return fail("Login required");
        }
        Order o = new Order();
        for (String id : v(f, "BookIds").split(",")) {
            JsonObject b = books.get(id.trim());
            if (b != null && !b.get("Free").getAsBoolean() && !o.bookIds.contains(id.trim())) {
                o.bookIds.add(id.trim());
            }
        }
        if (o.bookIds.isEmpty()) {
            return fail("No books to buy");
        }
        o.country = v(f, "CountryID");
        boolean india = INDIA.equals(o.country);
        BigDecimal total = BigDecimal.ZERO;
        for (String id : o.bookIds) {
            total = total.add(new BigDecimal(str(books.get(id), india ? "INRPrice" : "USDPrice")));
        }
        JsonObject promo = promo(v(f, "PromoCode"));
        BigDecimal discount = promo == null ? BigDecimal.ZERO
                : total.multiply(new BigDecimal(str(promo, "DiscountedPercent"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        o.id = String.valueOf(nextOrder++);
        o.user = key(u);
        o.currency = india ? "Rs" : "$";
        o.discount = discount.toPlainString();
        o.amount = total.subtract(discount).setScale(2, RoundingMode.HALF_UP).toPlainString();
        o.promo = promo == null ? "" : str(promo, "PromoCode");
        o.address = String.join(", ", v(f, "address"), v(f, "city"), v(f, "state"), v(f, "zipcode"), v(f, "phone"));
        orders.put(o.id, o);
        Map<String, Object> r = reply(true);
        r.put("OrderId", o.id);
        r.put("CheckoutURL", base + "/checkout/" + o.id);
        return r;
    }

    // ---- helpers ----

    private Playlist newPlaylist(String owner, String name, String level) {
        Playlist p = new Playlist();
        p.id = String.valueOf(nextPlaylist++);
        p.name = name;
        p.level = level;
        p.owner = owner;
        p.created = new Date();
        String link;
        do {
            link = Long.toString(Math.abs(random.nextLong()) % 2821109907456L, 36).toUpperCase(Locale.ROOT);
        } while (link.length() < 6 || byLink(link, owner) != null);
        p.link = link;
        playlists.put(p.id, p);
        return p;
    }

    /** By id: the owner's playlist, or anyone's public one. */
    private Playlist byId(String id, String me) {
        Playlist p = playlists.get(id);
        return p != null && (p.owner.equals(me) || "1".equals(p.level)) ? p : null;
    }

    /** By share link: public and link-only playlists for anyone, private ones for their owner. */
    private Playlist byLink(String link, String me) {
        for (Playlist p : playlists.values()) {
            if (!link.isEmpty() && p.link.equalsIgnoreCase(link) && (!"3".equals(p.level) || p.owner.equals(me))) {
                return p;
            }
        }
        return null;
    }

    private Map<String, String> playlistRow(Playlist p, String trackId) {
        User owner = users.get(p.owner);
        Map<String, String> row = row("PlayListId", p.id, "PlayListName", p.name, "TrackCount", String.valueOf(p.trackIds.size()),
                "CreateDate", format(p.created), "CreatedBy", owner.profile.get("ProfileId"), "LInkUID", p.link, "AccessLevel", p.level);
        row.putAll(row("IsTrackExistsInPlaylist", p.trackIds.contains(trackId) ? "1" : "0",
                "FirstName", owner.profile.get("FirstName"), "LastName", owner.profile.get("LastName")));
        return row;
    }

    private Map<String, String> playlistTrackRow(Playlist p, Track t, int sequence) {
        Map<String, String> row = row("TrackSequence", String.valueOf(sequence), "BookID", t.bookId, "AddedOn", format(p.addedOn.get(t.id)),
                "FileName", t.fileName, "ArtistName", t.artist, "PlayListId", p.id, "TrackName", t.name, "TrackText", t.text);
        row.putAll(row("PlayListName", p.name, "LengthInMinutes", lengthOf(t), "TrackSize", String.valueOf(size(t)),
                "TrackId", t.id, "TrackType", t.owner == null ? "1" : "2"));
        return row;
    }

    private Map<String, String> bookRow(JsonObject b, long rowNum) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("RowNum", String.valueOf(rowNum));
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (e.getValue().isJsonPrimitive() && !e.getKey().equals("Free") && !e.getKey().equals("Colour")) {
                row.put(e.getKey(), e.getValue().getAsString());
            }
        }
        String id = str(b, "BookId");
        long size = 0;
        for (Track t : tracksOf(id)) {
            size += size(t);
        }
        row.putAll(row("SmallImageURL", "/images/books/" + id + ".png", "ThumbnailURL", "/images/books/" + id + "_thumb.png",
                "NormalImageURL", "/images/books/" + id + "_normal.png", "IsFreeDownload", b.get("Free").getAsBoolean() ? "True" : "False",
                "FolderSize", String.valueOf(size), "eBookPageCount", "0"));
        return row;
    }

    private boolean canHear(User u, JsonObject book) {
        return book.get("Free").getAsBoolean() || purchased(u).contains(str(book, "BookId"));
    }

    /** Books come to a user only through orders a test marked paid. */
    private Set<String> purchased(User u) {
        Set<String> ids = new LinkedHashSet<>();
        for (Order o : orders.values()) {
            if (u != null && o.paid && o.user.equals(key(u))) {
                ids.addAll(o.bookIds);
            }
        }
        return ids;
    }

    private List<Track> tracksOf(String bookId) {
        List<Track> list = new ArrayList<>();
        for (Track t : tracks.values()) {
            if (t.owner == null && t.bookId.equals(bookId)) {
                list.add(t);
            }
        }
        return list;
    }

    private byte[] toneOf(Track t) {
        return generated.computeIfAbsent(t.id, id -> Media.wav(t.frequency, 1.5));
    }

    private long size(Track t) {
        if (t.owner == null) {
            return toneOf(t).length;
        }
        Path file = uploads.resolve(t.bookId).resolve(t.fileName);
        try {
            return t.fileName.isEmpty() || !Files.isRegularFile(file) ? 0 : Files.size(file);
        } catch (IOException e) {
            return 0;
        }
    }

    private String lengthOf(Track t) {
        if (t.owner == null) {
            byte[] wav = toneOf(t);
            return Media.minutes(wav, wav.length);
        }
        Path file = uploads.resolve(t.bookId).resolve(t.fileName);
        if (t.fileName.isEmpty() || !Files.isRegularFile(file)) {
            return "0";
        }
        try (InputStream in = Files.newInputStream(file)) {
            byte[] head = new byte[44];
            int n = in.read(head);
            return n == 44 ? Media.minutes(head, Files.size(file)) : "0";
        } catch (IOException e) {
            return "0";
        }
    }

    private void store(Track t, Form.Upload file) throws IOException {
        t.fileName = t.id + "_" + file.name.replaceAll("[^A-Za-z0-9._-]", "_");
        t.addedOn = new Date();
        Files.createDirectories(uploads.resolve(t.bookId));
        Files.write(uploads.resolve(t.bookId).resolve(t.fileName), file.data);
    }

    private void deleteFile(Track t) throws IOException {
        if (!t.fileName.isEmpty()) {
            Files.deleteIfExists(uploads.resolve(t.bookId).resolve(t.fileName));
        }
    }

    private JsonObject promo(String code) {
        for (JsonElement e : seed.getAsJsonArray("PromoCodes")) {
            if (!code.trim().isEmpty() && str(e.getAsJsonObject(), "PromoCode").equalsIgnoreCase(code.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void setCountry(User u, String countryId) {
        u.profile.put("CountryID", countryId);
        u.profile.put("CountryName", "");
        for (JsonElement e : seed.getAsJsonArray("Countries")) {
            if (str(e.getAsJsonObject(), "CountryId").equals(countryId)) {
                u.profile.put("CountryName", str(e.getAsJsonObject(), "CountryName"));
            }
        }
    }

    /** Sign-up and profile updates send "0"/"1"; the profile reads it back as "false"/"true". */
    private static String gender(String sent) {
        return "1".equals(sent) || "true".equalsIgnoreCase(sent) ? "true" : "0".equals(sent) || "false".equalsIgnoreCase(sent) ? "false" : "";
    }

    private User find(String name) {
        User u = users.get(name.trim().toLowerCase(Locale.ROOT));
        if (u == null) {
            for (User other : users.values()) {
                if (!name.trim().isEmpty() && other.profile.get("EmailAddress").equalsIgnoreCase(name.trim())) {
                    return other;
                }
            }
        }
        return u;
    }

    private User auth(String name, String password) {
        User u = find(name);
        return u != null && !password.isEmpty() && u.password.equals(password) ? u : null;
    }

    private static String key(User u) {
        return u.profile.get("Username").toLowerCase(Locale.ROOT);
    }

    private static boolean matches(JsonObject b, String search) {
        return search.isEmpty() || str(b, "BookTitle").toLowerCase(Locale.ROOT).contains(search)
                || str(b, "NativeBookTitle").toLowerCase(Locale.ROOT).contains(search);
    }

    static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    private static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String v(Map<String, String> f, String key) {
        String s = f.get(key);
        return s == null ? "" : s;
    }

    private static String first(Map<String, String> f, String... keys) {
        for (String k : keys) {
            if (f.containsKey(k)) {
                return v(f, k);
            }
        }
        return "";
    }

    private static Map<String, String> row(String... pairs) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static Map<String, Object> reply(boolean ok) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", ok ? "true" : "false");
        return m;
    }

    static Map<String, Object> fail(String message) {
        return message(reply(false), message);
    }

    private static Map<String, Object> message(Map<String, Object> r, String message) {
        r.put("Message", message);
        return r;
    }
}
