/*
 * Drives the playlist, upload and share screens of the app from its launch under Robolectric, as a
 * user would tap through them. Set-up helpers create users, playlists, tracks and uploads straight
 * on the test gateway with posted actions, using the same password that TestApp.signIn and
 * register use. UI helpers start the app and wait for its start dialog, switch tabs, find rows by
 * their texts, open popup menus and read the latest dialog or toast. Activities started by the app
 * are built from the intents it sent, and returnTo runs the lifecycle the system would run when a
 * screen closes. Some tests point ConnectivityUtils fields at other addresses and restore them
 * afterwards.
 */
package com.calrovex.bookgangaaudioreader.playlists

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calrovex.bookgangaaudioreader.AppTestBase
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.MainViewModel
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.TestApp
import com.calrovex.bookgangaaudioreader.ui.downloads.DownloadFragment
import com.calrovex.bookgangaaudioreader.ui.login.ActivityLogin
import com.calrovex.bookgangaaudioreader.ui.more.MoreFragment
import com.calrovex.bookgangaaudioreader.ui.playlist.ActivityUploadTrackToPlaylist
import com.calrovex.bookgangaaudioreader.ui.playlist.ActivityUploadTrackToPlaylistFromShare
import com.calrovex.bookgangaaudioreader.ui.playlist.PlaylistDetailFragment
import com.calrovex.bookgangaaudioreader.ui.playlist.PlylistFragment
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Issue 9 (J5, J18-J24), issue 10 (J4, J26-J28) and J25 of issue 8, each run from the app's start. */
@RunWith(RobolectricTestRunner::class)
class PlaylistsTest : AppTestBase() {

    // ---- users and playlists on the gateway (test set-up) ----

    private fun register(first: String, last: String): String {
        // Each call makes a new address from nanoTime, so users from earlier tests on the same
        // gateway never clash. The password must stay "secret1", because gw sends that password.
        val email = "pl" + System.nanoTime() + "@example.com"
        TestApp.post(mapOf("Action" to "REGISTER_USER", "FirstName" to first, "LastName" to last, "Email" to email,
            "Password" to "secret1", "CountryId" to "5634274459906208317", "Gender" to "1"))
        // The user is registered on the gateway only; the app stays logged out, so the screens see
        // a guest until a login happens in the UI.
        return email
    }

    /** A user logged in as the login screen leaves it: the login and the profile's names stored. */
    private fun signedIn(): String {
        // TestApp.signIn stores the login. The names are then written with commit, which saves
        // before returning, so the app reads "Asha Rao" when it builds "Created By" headers.
        val email = "pl" + System.nanoTime() + "@example.com"
        TestApp.signIn(email)
        TestApp.app.getSharedPreferences("UserPref", 0).edit().putString("firstName", "Asha").putString("lastName", "Rao").commit()
        return email
    }

    /**
     * The action and login fields come first, so a field in fields with the same key replaces them
     * in the map. The answer must be a JSON object, or the JSONObject constructor throws.
     */
    private fun gw(email: String, action: String, vararg fields: Pair<String, String>) =
        JSONObject(TestApp.post(mapOf("Action" to action, "Username" to email, "Password" to "secret1") + fields))

    private fun playlist(email: String, name: String, level: String, vararg tracks: String): JSONObject {
        // The creation answer holds PlayListId, used to add each track, and LInkUID, which tests
        // use for share links.
        val made = gw(email, "ADD_PLAYLIST", "PlayListname" to name, "AccessLevel" to level)
        tracks.forEach { gw(email, "ADD_TRACK_TO_PLAYLIST", "PlayListId" to made.getString("PlayListId"), "TrackId" to it) }
        return made
    }

    /**
     * Throws JSONException when the answer has no dtData object or no dtTracks array.
     */
    private fun tracks(email: String, id: String) =
        gw(email, "GET_TRACKLIST_BY_PLAYLIST_ID", "PlayListId" to id).getJSONObject("dtData").getJSONArray("dtTracks")

    /** Uploads file into a playlist as the upload screen posts it (multipart, part ImageData). */
    private fun upload(email: String, id: String, name: String, file: File): JSONObject {
        // The multipart form repeats the login in its fields. "Old words" becomes the track's
        // lyrics, which the edit test later reads back.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("Action", "ADD_PROFILE_TRACK_TO_PLAYLIST").addFormDataPart("Username", email)
            .addFormDataPart("Password", "secret1").addFormDataPart("PlayListId", id)
            .addFormDataPart("TrackName", name).addFormDataPart("TrackText", "Old words")
            .addFormDataPart("ImageData", file.name, file.asRequestBody()).build()
        val request = Request.Builder().url(TestApp.gateway.baseUrl() + "/home/IBookGangaGatewayNew").post(body).build()
        // The call runs synchronously on the test thread, and body!! fails if the gateway sends no
        // body.
        return JSONObject(OkHttpClient().newCall(request).execute().body!!.string())
    }

    /** A file of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each). */
    private fun mp3(name: String, frames: Int): File {
        // Every frame is 417 bytes: the first four header bytes are set and the rest are zero, so
        // a file of n frames is n × 417 bytes. For example, 40 frames give 16680 bytes.
        val frame = ByteArray(417).also { it[0] = -1; it[1] = 0xFB.toByte(); it[2] = 0x90.toByte(); it[3] = 0x64 }
        // The file goes in the cache directory, and a later call with the same name overwrites it.
        return File(TestApp.app.cacheDir, name).apply { outputStream().use { out -> repeat(frames) { out.write(frame) } } }
    }

    // ---- the app as a user works it ----

    private fun start(intent: Intent? = null): MainActivity {
        // Each poll moves the clock by 100 ms until the activity's start dialog closes; dialog!!
        // fails if the activity has none.
        val activity = TestApp.launch(intent)
        TestApp.idleUntil { TestApp.advance(100); !activity.dialog!!.isShowing }
        // One more step of 100 ms lets the first screen handle what followed the dialog closing.
        TestApp.advance(100)
        return activity
    }

    /**
     * The explicit component sends the link to MainActivity, so the deep link is handled without
     * intent resolution.
     */
    private fun link(link: String) = start(Intent(Intent.ACTION_VIEW, Uri.parse(ConnectivityUtils.betaurl + "playlist/" + link))
        .setComponent(ComponentName(TestApp.app, MainActivity::class.java)))

    /**
     * An ACTION_SEND of type audio/mpeg, carrying the file's file: URI in EXTRA_STREAM, as another
     * app's share would send it.
     */
    private fun share(file: File) = start(Intent(Intent.ACTION_SEND).setType("audio/mpeg")
        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)).setComponent(ComponentName(TestApp.app, MainActivity::class.java)))

    /** Ends this start of the app, as a user closing it, so that the next start is a new one. */
    private fun MainActivity.close() {
        finish()
        // stopKoin clears the global Koin context, so the next TestApp.launch can start Koin
        // again.
        org.koin.core.context.stopKoin()
    }

    private fun MainActivity.tab(id: Int) {
        // The click goes to the bottom navigation's item view with this id, and then the clock
        // moves 100 ms so the fragment transaction runs.
        navView.findViewById<View>(id).performClick()
        TestApp.advance(100)
    }

    /**
     * The primary navigation fragment is the screen on display, and !! fails when no screen has
     * been set.
     */
    private fun MainActivity.shown(): Fragment = supportFragmentManager.primaryNavigationFragment!!

    private fun Fragment.texts() = TestApp.texts(requireView())

    private fun Fragment.waitFor(text: String) = TestApp.idleUntil { texts().contains(text) }

    private fun Fragment.rows(): RecyclerView = requireView().findViewById<VeilRecyclerFrameView>(R.id.recyclerview).getRecyclerView()

    /**
     * Only laid-out rows are children of a RecyclerView, so a row scrolled off screen is not
     * found, and first then throws NoSuchElementException.
     */
    private fun Fragment.row(text: String): View =
        rows().let { list -> (0 until list.childCount).map { list.getChildAt(it) }.first { TestApp.texts(it).contains(text) } }

    private fun Fragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        TestApp.advance(100)
    }

    private fun Fragment.rowClick(text: String, id: Int) {
        row(text).findViewById<View>(id).performClick()
        TestApp.advance(100)
    }

    /** Opens the playlist named name from the Playlist tab, and waits for its track named track. */
    private fun MainActivity.open(name: String, track: String): Fragment {
        // The tab is opened before the wait, because the wait reads the screen shown at that
        // moment.
        tab(R.id.navigation_playlists)
        shown().waitFor(name)
        shown().row(name).performClick()
        TestApp.advance(100)
        // The screen shown after the row tap is the playlist's detail. It is returned once the
        // track text has loaded.
        return shown().also { it.waitFor(track) }
    }

    /**
     * Searches depth-first and returns the first view of the type in pre-order, starting with this
     * view itself.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /** Taps the arrow at the right of a list's title, then the item titled title of its popup menu. */
    private fun Fragment.menu(title: String) {
        val tv = requireView().findViewById<TextView>(R.id.tvTitle)
        // A lone ACTION_UP near the right end of the title is enough to open the popup; no
        // ACTION_DOWN is sent.
        tv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tv.right - 1f, 1f, 0))
        // The popup has its own window, so its views are found through WindowManagerGlobal's
        // private mViews list. Reversed, the list is searched newest window first.
        val windows = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
        val list = windows.reversed().firstNotNullOf { it.find(ListView::class.java) }
        // The adapter's items are MenuItems, and first throws if no title matches.
        val item = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == title }
        // performItemClick needs a row view, so the adapter makes a fresh one for that position.
        list.performItemClick(list.adapter.getView(item, null, list), item, list.adapter.getItemId(item))
        TestApp.advance(100)
    }

    /**
     * This is the newest dialog of any kind, so after a sheet opens another sheet, later calls
     * return the newer one.
     */
    private fun sheet(): Dialog = ShadowDialog.getLatestDialog()

    private fun Dialog.texts() = TestApp.texts(window!!.decorView)

    private fun Dialog.click(id: Int) {
        findViewById<View>(id).performClick()
        TestApp.advance(100)
    }

    private fun alert() = ShadowAlertDialog.getLatestAlertDialog()

    /**
     * reset clears earlier toasts, so any toast seen afterwards was shown by the action. The wait
     * ends at the first toast, and that toast's text is returned.
     */
    private fun toastAfter(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        TestApp.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** The activity that from last started, created as the system would. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // nextStartedActivity removes the intent it returns, so each started screen can be taken
        // only once. setup runs create, start and resume.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The system pauses an activity under a new screen and resumes it when that one closes. */
    private fun returnTo(activity: Activity) {
        // The activity's own controller is read by reflection, so this lifecycle runs on the very
        // instance that the test holds.
        ReflectionHelpers.getField<ActivityController<*>>(shadowOf(activity), "controller")
            .pause().stop().restart().start().resume()
        TestApp.advance(100)
    }

    /**
     * Gives the player of the activity's MainViewModel, or null before any queue has been set.
     */
    private fun player(activity: MainActivity) = ViewModelProvider(activity)[MainViewModel::class.java].player

    /** The address of what the player plays, once it plays the item at index. */
    private fun playing(activity: MainActivity, index: Int? = null): String {
        // With no index this waits only for some current item; with an index it also waits until
        // the player has moved to that window.
        TestApp.idleUntil { player(activity)?.currentMediaItem != null && (index == null || player(activity)!!.currentWindowIndex == index) }
        return player(activity)!!.currentMediaItem!!.playbackProperties!!.uri.toString()
    }

    /** Answers the picker the upload screen started with file, as the system picker would. */
    private fun pick(activity: Activity, file: File) {
        // The picker must have been started for a result with request code 9777. The file is
        // answered as a file: URI in the result's data.
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(9777, asked.requestCode)
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        TestApp.advance(100)
    }

    // ---- issue 9 ----

    /** J18: a guest gets the login panel; after a login the list loads; search, sort, refresh, empty text. */
    @Test
    fun myPlaylistsAskAGuestToLogInThenListTheUsersOwn() {
        // Registered only, so the app opens as a guest.
        val email = register("Asha", "Rao")
        val app = start()
        app.tab(R.id.navigation_playlists)
        val list = app.shown()
        // A guest sees only the login panel: the title, its message and the Login button.
        assertEquals(listOf("Playlist", "Login to see your playlists", "Login"), list.texts())
        list.click(R.id.btn_login)
        // The panel's Login button switches to the More tab rather than opening the login screen
        // directly.
        assertTrue(app.shown() is MoreFragment)
        app.shown().click(R.id.btn_login)
        val login = next(app, ActivityLogin::class.java)
        login.findViewById<EditText>(R.id.ed_username).setText(email)
        login.findViewById<EditText>(R.id.ed_password).setText("secret1")
        login.findViewById<View>(R.id.btn_login).performClick()
        TestApp.idleUntil { login.isFinishing }
        // The login screen covers the main activity, so returnTo resumes the main activity before
        // its tab is used again.
        returnTo(app)
        app.tab(R.id.navigation_playlists)
        list.waitFor("No playlists found.\nTap here to create one.")
        // A tap on the empty-list text opens the create sheet.
        list.click(R.id.tvnodownloads)
        assertEquals("Create playlist", sheet().findViewById<TextView>(R.id.textView2).text)
        sheet().dismiss()

        val walks = playlist(email, "Walks", "2", "100101")
        playlist(email, "Runs", "1", "100101", "100102")
        tracks(email, walks.getString("PlayListId")) // Walks is the one viewed last
        // Calls the refresh listener that a pull gesture would call, read from
        // SwipeRefreshLayout's private mListener field.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(list.requireView().findViewById(R.id.llpulltorefresh), "mListener").onRefresh()
        list.waitFor("Walks")
        // Rows are in name order, each under its initial letter. The count is singular for one
        // track ("1 Track"). Only Walks, access level "2", shows a share link; Runs, level "1",
        // shows none.
        assertEquals(listOf("Playlist", "R", "Runs", "2 Tracks", "W", "Walks", "1 Track • Share with " + walks.getString("LInkUID")),
            list.texts())
        // Submits the query, which filters the list on the gateway; the wait below checks that
        // Runs is gone.
        list.requireView().findViewById<SearchView>(R.id.ivsearch).setQuery("walk", true)
        TestApp.idleUntil { list.texts().contains("Walks") && !list.texts().contains("Runs") }
        list.click(R.id.ivclearsearch)
        list.waitFor("Runs")
        list.menu("Sort")
        sheet().click(R.id.lllastviewed)
        // Sorting by last viewed puts Walks, whose tracks were read last, before Runs.
        TestApp.idleUntil { list.texts().indexOf("Walks") in 0 until list.texts().indexOf("Runs") }
    }

    /** J19: the sheet wants a name, then shows the access level; Save adds, and a row's Edit updates. */
    @Test
    fun createThenEditAPlaylist() {
        val email = signedIn()
        // An existing playlist makes the list non-empty, so the title arrow with its menu is on
        // screen.
        playlist(email, "Walks", "3")
        val app = start()
        app.tab(R.id.navigation_playlists)
        val list = app.shown()
        list.waitFor("Walks")
        list.menu("Create Playlist")
        val create = sheet()
        val privacy = create.findViewById<Spinner>(R.id.spprivacy)
        // The first Save with an empty name only marks the field as Required.
        create.click(R.id.btn_save)
        assertEquals("Required", create.findViewById<EditText>(R.id.ed_name).error)
        create.findViewById<EditText>(R.id.ed_name).setText("Evening")
        assertFalse(privacy.isShown)
        // The first Save with a name only reveals the access spinner; a second Save creates the
        // playlist.
        create.click(R.id.btn_save)
        assertTrue(privacy.isShown)
        privacy.setSelection(2)
        create.click(R.id.btn_save)
        list.waitFor("Evening")
        // Spinner position 2 is stored as AccessLevel "1", as the assertion below checks.
        val made = gw(email, "GET_PLAYLIST_FOR_PROFILE", "SearchText" to "Evening").getJSONObject("dtData").getJSONArray("dtPlaylist").getJSONObject(0)
        assertEquals("1", made.getString("AccessLevel"))

        list.rowClick("Evening", R.id.imageView6)
        sheet().click(R.id.lledit)
        val edit = sheet()
        assertEquals("Evening", edit.findViewById<EditText>(R.id.ed_name).text.toString())
        edit.findViewById<EditText>(R.id.ed_name).setText("Evening walk")
        edit.click(R.id.btn_save)
        // The edit sheet also needs two Saves. After the first, the spinner shows the stored
        // level, labelled "Privacy - Public".
        assertEquals("Privacy - Public", edit.findViewById<Spinner>(R.id.spprivacy).selectedItem)
        edit.findViewById<Spinner>(R.id.spprivacy).setSelection(1)
        edit.click(R.id.btn_save)
        list.waitFor("Evening walk")
        // Moving to spinner position 1 makes the row show its share link, and the link is the same
        // LInkUID the playlist got when it was created.
        assertTrue(list.texts().contains("0 Tracks • Share with " + made.getString("LInkUID")))
    }

    /** J20: the row sheet shares public and link-only playlists by link, and deletes at once. */
    @Test
    fun shareAndDeleteFromTheRowSheet() {
        val email = signedIn()
        // Access level "1" is offered for sharing, and level "3" is not.
        val walks = playlist(email, "Walks", "1")
        playlist(email, "Secret", "3")
        val app = start()
        app.tab(R.id.navigation_playlists)
        val list = app.shown()
        list.waitFor("Walks")
        list.rowClick("Secret", R.id.imageView6)
        assertFalse(sheet().texts().contains("Share"))
        sheet().dismiss()
        list.rowClick("Walks", R.id.imageView6)
        assertEquals(listOf("Add track", "Edit", "Delete", "Share", "Cancel"), sheet().texts())
        sheet().click(R.id.llshare)
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The shared text ends with a new line and the playlist's address, built from betaurl and
        // the LInkUID.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("\n" + ConnectivityUtils.betaurl + "playlist/" + walks.getString("LInkUID")))
        list.rowClick("Walks", R.id.imageView6)
        // Delete acts at once, with no confirmation, and the toast's text is compared exactly.
        assertEquals("Playslist deleted", toastAfter { sheet().click(R.id.lldelete) })
        TestApp.idleUntil { !list.texts().contains("Walks") }
        // Only Secret is left on the gateway.
        assertEquals(1, gw(email, "GET_PLAYLIST_FOR_PROFILE", "SearchText" to "").getJSONObject("dtData").getJSONArray("dtPlaylist").length())
    }

    /** J21: every user's public playlists, not link-only ones; search, share-only sheet, a row opens, back. */
    @Test
    fun publicPlaylistsListEveryUsersPublicOnesOnly() {
        val other = register("Meera", "Kapoor")
        // The other user's level "1" playlist is expected in the public list, and the level "2"
        // one is not.
        playlist(other, "Hills", "1", "100201")
        playlist(other, "Coast", "2", "100301")
        val email = signedIn()
        playlist(email, "Walks", "1", "100101")
        val app = start()
        app.tab(R.id.navigation_playlists)
        app.shown().click(R.id.ivpublicplaylist)
        val public = app.shown()
        public.waitFor("Hills")
        // The user's own public playlist is listed too.
        assertTrue(public.texts().contains("Walks"))
        assertFalse(public.texts().contains("Coast"))
        public.requireView().findViewById<SearchView>(R.id.ivsearch).setQuery("zzz", true)
        // Waits for the search's own answer, the empty-list text: the list is cleared as soon as the
        // search is sent, and an answer still due after the clear would empty the list again.
        TestApp.idleUntil { !public.texts().contains("Hills") && public.requireView().findViewById<View>(R.id.tvnodownloads).isShown }
        public.click(R.id.ivclearsearch)
        public.waitFor("Hills")
        public.rowClick("Hills", R.id.imageView6)
        // A playlist owned by someone else offers only Share in its row sheet.
        assertEquals(listOf("Share", "Cancel"), sheet().texts())
        sheet().click(R.id.llcancel)
        public.click(R.id.ivback)
        // The back icon returns to the user's own list.
        assertTrue(app.shown() is PlylistFragment)
        app.shown().click(R.id.ivpublicplaylist)
        public.waitFor("Hills") // shown again, it may still be fetching the list anew
        public.row("Hills").performClick()
        TestApp.advance(100)
        val detail = app.shown()
        detail.waitFor("Morning Mist")
        // The header names the owner, not the signed-in user.
        assertTrue(detail.texts().contains("1 Track\n\nCreated By\nMeera Kapoor"))
    }

    /** J22: header, tracks, Play, a row plays from it with the mark, and the playlist's option sheet. */
    @Test
    fun ownPlaylistDetailPlaysAndOffersItsOptions() {
        val email = signedIn()
        val walks = playlist(email, "Walks", "2", "100101", "100102")
        playlist(email, "Runs", "1")
        val app = start()
        val detail = app.open("Walks", "The Boatman")
        // The header counts the tracks and names the creator. Each track row then gives its name
        // and artist.
        assertEquals(listOf("2 Tracks\n\nCreated By\nAsha Rao", "Walks", "Play", "The Boatman", "Ravi Menon", "Monsoon Night", "Ravi Menon"),
            detail.texts())
        detail.click(R.id.btplayonline)
        // Play queues the whole playlist from index 0, and the address names book 1001 and the
        // track's file.
        assertTrue(playing(app, 0).endsWith("/1001/100101.wav"))
        assertEquals(2, player(app)!!.mediaItemCount)
        detail.row("Monsoon Night").performClick()
        assertTrue(playing(app, 1).endsWith("/1001/100102.wav"))
        // 300 ms lets the list redraw its playing marks after the player moves to index 1.
        TestApp.advance(300)
        assertEquals(View.VISIBLE, detail.row("Monsoon Night").findViewById<View>(R.id.ivplaying).visibility)
        // The mark that is not shown is INVISIBLE rather than GONE, so it still takes its space in
        // the row.
        assertEquals(View.INVISIBLE, detail.row("The Boatman").findViewById<View>(R.id.ivplaying).visibility)

        detail.click(R.id.ivplaylisoption)
        assertEquals(listOf("Add Track", "Delete Playlist", "Share", "Download all", "Cancel"), sheet().texts())
        // In this sheet the lledit row is Add Track, and it opens the upload screen for this
        // playlist's id.
        sheet().click(R.id.lledit)
        val add = next(app, ActivityUploadTrackToPlaylist::class.java)
        assertEquals(walks.getString("PlayListId"), add.playlistid)
        add.onBackPressed()
        // The upload screen closed on back, so the main activity is brought back before the next
        // sheet is opened.
        returnTo(app)
        detail.click(R.id.ivplaylisoption)
        sheet().click(R.id.llshare)
        assertTrue(shadowOf(app).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("playlist/" + walks.getString("LInkUID")))
        detail.click(R.id.ivplaylisoption)
        sheet().click(R.id.lldelete)
        // Deleting from the detail screen returns to the list, which then loads without the
        // deleted playlist.
        TestApp.idleUntil { app.shown() is PlylistFragment }
        TestApp.idleUntil { app.shown().texts().contains("Runs") && !app.shown().texts().contains("Walks") }
    }

    /** J5: a playlist link opens the Playlist tab and that playlist for a guest, who must log in to act on a track. */
    @Test
    fun playlistLinkOpensForAGuest() {
        val owner = register("Meera", "Kapoor")
        val coast = playlist(owner, "Coast", "2", "100101", "100102").getString("LInkUID")
        // The link holds only the LInkUID of a level "2" playlist; the app is not signed in.
        val app = link(coast)
        TestApp.idleUntil { app.shown() is PlaylistDetailFragment }
        val detail = app.shown()
        detail.waitFor("Monsoon Night")
        // The link also selects the Playlist tab in the bottom navigation.
        assertEquals(R.id.navigation_playlists, app.navView.selectedItemId)
        assertEquals(listOf("2 Tracks\n\nCreated By\nMeera Kapoor", "Coast", "Play", "The Boatman", "Ravi Menon", "Monsoon Night", "Ravi Menon"),
            detail.texts())
        // A guest gets no download icon on track rows.
        assertEquals(View.GONE, detail.row("The Boatman").findViewById<View>(R.id.ivplaylist).visibility)
        detail.rowClick("The Boatman", R.id.imageView7)
        // A guest who opens a track's options gets a login sheet instead of the track sheet.
        assertEquals(listOf("Login to add this track to your plalist", "Not Now", "Login"), sheet().texts())
    }

    /** J23: a second user opens a link-only playlist by its link, copies it, and owns it; own playlists show download icons again. */
    @Test
    fun linkOnlyPlaylistOpensByItsLinkAndIsAddedToMyPlaylists() {
        val owner = register("Meera", "Kapoor")
        val coast = playlist(owner, "Coast", "2", "100101", "100102").getString("LInkUID")
        val email = signedIn()
        // The user owns a playlist of their own, used at the end to check download icons on their
        // own rows.
        playlist(email, "Mine", "3", "100201")
        val app = link(coast)
        TestApp.idleUntil { app.shown() is PlaylistDetailFragment }
        val detail = app.shown()
        detail.waitFor("Monsoon Night")
        assertTrue(detail.texts().contains("2 Tracks\n\nCreated By\nMeera Kapoor"))
        detail.click(R.id.ivplaylisoption)
        assertEquals(listOf("Add Coast to my playlists", "Share", "Cancel"), sheet().texts())
        // For someone else's playlist the lledit row means adding it to the user's own playlists.
        sheet().click(R.id.lledit)
        TestApp.idleUntil { app.shown() is PlylistFragment }
        app.shown().waitFor("Coast")
        // The copy appears in the user's list with both tracks.
        assertTrue(app.shown().texts().contains("2 Tracks"))
        val mine = app.open("Mine", "Morning Mist")
        assertEquals(View.VISIBLE, mine.row("Morning Mist").findViewById<View>(R.id.ivplaylist).visibility)
    }

    /** J24: a track's sheet adds it to another playlist (greyed where it is), to a new one, edits an upload, removes. */
    @Test
    fun trackOptionsAddElsewhereEditAnUploadAndRemove() {
        val email = signedIn()
        // Walks is level "2" and Runs is level "1", so the add list below shows Link Only and
        // Public labels.
        val walks = playlist(email, "Walks", "2", "100101").getString("PlayListId")
        playlist(email, "Runs", "1")
        // The upload is made through the gateway, so Sunrise is an uploaded track whose sheet has
        // Edit Track.
        upload(email, walks, "Sunrise", mp3("sunrise.mp3", 20))
        val app = start()
        val detail = app.open("Walks", "The Boatman")
        detail.rowClick("The Boatman", R.id.imageView7)
        assertEquals(listOf("Remove From Playlist", "Add to another playlist", "Cancel"), sheet().texts())
        sheet().click(R.id.ll_addtootherplaylist)
        TestApp.idleUntil { sheet().findViewById<View>(R.id.tvcreateplaylist) != null }
        val list = sheet().findViewById<ListView>(R.id.list)
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) as TextView }
        // Both playlists are listed by name and access label, and Walks already holds the track.
        assertEquals(listOf("Runs - Public", "Walks - Link Only"), rows.map { it.text.toString() })
        // A playlist that already holds the track is drawn in a different text colour.
        assertTrue(rows[1].currentTextColor != rows[0].currentTextColor)
        assertEquals("Track already exists in this playlist", toastAfter { rows[1].performClick() })
        detail.rowClick("The Boatman", R.id.imageView7)
        sheet().click(R.id.ll_addtootherplaylist)
        TestApp.idleUntil { sheet().findViewById<View>(R.id.tvcreateplaylist) != null }
        // Row 0 is Runs, which does not yet hold the track.
        assertEquals("Track added to playlist", toastAfter { sheet().findViewById<ListView>(R.id.list).let { it.adapter.getView(0, null, it) }.performClick() })
        detail.rowClick("The Boatman", R.id.imageView7)
        sheet().click(R.id.ll_addtootherplaylist)
        TestApp.idleUntil { sheet().findViewById<View>(R.id.tvcreateplaylist) != null }
        sheet().click(R.id.tvcreateplaylist)
        val create = sheet()
        create.findViewById<EditText>(R.id.ed_name).setText("Morning")
        // As in the create sheet, the first Save shows the access level and the second creates the
        // playlist and adds the track.
        create.click(R.id.btn_save)
        ShadowToast.reset()
        create.click(R.id.btn_save)
        // The toast may come after another one, so this waits for the exact text among all toasts
        // shown, not only the latest.
        TestApp.idleUntil { ShadowToast.showedToast("Track added to playlist") }
        val added = gw(email, "GET_PLAYLIST_FOR_ADDING_TRACK", "TrackId" to "100101").getJSONObject("dtData").getJSONArray("dtPlaylist")
        // Each of the user's playlists now reports that it holds track 100101.
        assertEquals(listOf("Morning" to "1", "Runs" to "1", "Walks" to "1"), (0 until added.length()).map {
            added.getJSONObject(it).getString("PlayListName") to added.getJSONObject(it).getString("IsTrackExistsInPlaylist") })

        detail.rowClick("Sunrise", R.id.imageView7)
        // An uploaded track also offers Edit Track, listed first.
        assertEquals(listOf("Edit Track", "Remove From Playlist", "Add to another playlist", "Cancel"), sheet().texts())
        sheet().dismiss()
        detail.rowClick("The Boatman", R.id.imageView7)
        assertEquals("Track deleted", toastAfter { sheet().click(R.id.lldelete) })
        TestApp.idleUntil { !detail.texts().contains("The Boatman") }
        // Only the upload remains in Walks.
        assertEquals(1, tracks(email, walks).length())
    }

    // ---- issue 8, J25 ----

    /** J25: one track, then the rest, download; Downloads lists the playlist; after a restart they stay downloaded. */
    @Test
    fun playlistTracksDownloadAndStayDownloadedAfterARestart() {
        val email = signedIn()
        val walks = playlist(email, "Walks", "2", "100101", "100102", "100103").getString("PlayListId")
        val app = start()
        val detail = app.open("Walks", "The Boatman")
        // The icon on one row downloads only that track.
        detail.rowClick("The Boatman", R.id.ivplaylist)
        TestApp.idleUntil { ConnectivityUtils.getDownloadedHashMap(app).isNotEmpty() }
        // The clock moves 20 ms on each poll until the message appears in the activity's texts.
        TestApp.idleUntil { TestApp.advance(20); TestApp.texts(app).contains("The Boatman is downloaded sucessfully") }
        // A downloaded track's icon is dimmed to 0.2.
        assertEquals(0.2f, detail.row("The Boatman").findViewById<View>(R.id.ivplaylist).alpha)
        // Files are stored as Downloads/<playlist id>/<track id>, with no extension.
        assertEquals(24044, File(app.filesDir, "Downloads/$walks/100101").length())
        detail.click(R.id.ivplaylisoption)
        sheet().click(R.id.ll_download)
        TestApp.idleUntil { sheet().findViewById<View>(R.id.tvbooktitle) != null }
        val progress = sheet()
        // The progress sheet shows the playlist name and its size in MB.
        assertEquals("Walks (0MB)", progress.findViewById<TextView>(R.id.tvbooktitle).text)
        // The sheet closes once every track has been saved.
        TestApp.idleUntil { TestApp.advance(50); !progress.isShowing }
        // Downloaded tracks are kept as track id, underscore, playlist id, in playlist order.
        assertEquals(listOf("100101_$walks", "100102_$walks", "100103_$walks"), ConnectivityUtils.getDownloadedTrackIds(app))
        app.tab(R.id.navigation_download)
        assertTrue(app.shown() is DownloadFragment)
        app.shown().waitFor("Walks")
        // close ends this run of the app, so the next start reads the downloads from storage.
        app.close()

        val again = start()
        val reopened = again.open("Walks", "The Boatman")
        for (track in listOf("The Boatman", "Monsoon Night", "The Last Ferry")) {
            assertEquals(0.2f, reopened.row(track).findViewById<View>(R.id.ivplaylist).alpha)
        }
        reopened.row("Monsoon Night").performClick()
        // The 1.5 s tones end at once under Robolectric, so the queue is read, not the moving item.
        TestApp.idleUntil { player(again)?.mediaItemCount == 3 }
        // Tapping a downloaded track queues the local files: item 1 plays the file's path rather
        // than a gateway address.
        assertEquals(File(again.filesDir, "Downloads/$walks/100102").path,
            player(again)!!.getMediaItemAt(1).playbackProperties!!.uri.toString())
    }

    // ---- issue 10 ----

    /** J26: Add Track asks for storage, picks an mp3, confirms, uploads it, and the playlist plays it. */
    @Test
    fun addATrackWithAPickedMp3() {
        val email = signedIn()
        val walks = playlist(email, "Walks", "1", "100101").getString("PlayListId")
        val app = start()
        val detail = app.open("Walks", "The Boatman")
        detail.click(R.id.ivplaylisoption)
        sheet().click(R.id.lledit)
        // The Add Track row of the playlist sheet opens the upload screen.
        val upload = next(app, ActivityUploadTrackToPlaylist::class.java)
        assertEquals("Add Track", upload.supportActionBar!!.title)
        assertEquals("Upload Audio. Max size 5MB", upload.findViewById<TextView>(R.id.tv_label).text)
        upload.findViewById<View>(R.id.btselectfile).performClick()
        // The dialog's button leads to the storage permission request.
        alert().findViewById<View>(R.id.btnDialog).performClick()
        val asked = shadowOf(upload).lastRequestedPermission
        shadowOf(TestApp.app).grantPermissions(*asked.requestedPermissions)
        // Every permission is granted in the shadow application, then the result is delivered by
        // hand. The zeros in IntArray are PERMISSION_GRANTED for each permission.
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        pick(upload, mp3("sunrise.mp3", 40))
        // The confirmation dialog names the picked file.
        assertEquals(listOf("Are you sure to upload sunrise.mp3", "No", "Yes"), TestApp.texts(alert().window!!.decorView))
        alert().findViewById<View>(R.id.btnYes).performClick()
        // After Yes, the chosen-file area fm1 is shown.
        assertTrue(upload.findViewById<View>(R.id.fm1).isShown)
        upload.findViewById<View>(R.id.btn_save).performClick()
        // Save without a track name shows an alert instead of uploading.
        assertEquals("Please enter Track name", shadowOf(alert()).message)
        upload.findViewById<EditText>(R.id.edtrackname).setText("Sunrise")
        assertEquals("Track adedd", toastAfter { upload.findViewById<View>(R.id.btn_save).performClick() })
        TestApp.idleUntil { upload.isFinishing }
        val added = tracks(email, walks).getJSONObject(1)
        // The size the gateway stored equals the file: 40 frames × 417 bytes = 16680.
        assertEquals("Sunrise" to "16680", added.getString("TrackName") to added.getString("TrackSize"))
        returnTo(app)
        detail.waitFor("Sunrise")
        detail.row("Sunrise").performClick()
        // The new track is second in the playlist, and the address of an uploaded track ends with
        // /0/ and its file name.
        assertTrue(playing(app, 1).endsWith("/0/" + added.getString("FileName")))
    }

    /** The picked file's rules: a .wav is refused, a file over the limit is refused and is not sent on Save. */
    @Test
    fun pickerRefusesAWavAndAFileOverTheLimit() {
        val email = signedIn()
        val walks = playlist(email, "Walks", "1").getString("PlayListId")
        // The size limit is the one APP_STARTED gives.
        start()
        // Permissions are granted up front, so the picker opens without a permission dialog.
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION)
        // The upload screen is built directly for this playlist id, not opened through the detail
        // screen.
        val upload = Robolectric.buildActivity(ActivityUploadTrackToPlaylist::class.java,
            Intent(TestApp.app, ActivityUploadTrackToPlaylist::class.java).putExtra("playlistid", walks)).setup().get()
        upload.findViewById<EditText>(R.id.edtrackname).setText("Tone")
        upload.findViewById<View>(R.id.btselectfile).performClick()
        // A .wav is refused with a toast when it is picked.
        assertEquals("Selected file is .wav Please select .mp3 file.",
            toastAfter { pick(upload, File(TestApp.app.cacheDir, "tone.wav").apply { writeBytes(ByteArray(64)) }) })
        upload.findViewById<View>(R.id.btselectfile).performClick()
        // 6 MiB is 6291456 bytes. 6291456 / 417 = 15087 frames, and one more makes 15088 frames,
        // or 6291696 bytes, just over 6 MiB.
        pick(upload, mp3("long.mp3", 6 * 1024 * 1024 / 417 + 1))
        assertEquals("Alert", shadowOf(alert()).title)
        assertEquals("File size is too large. Please select another file", shadowOf(alert()).message)
        alert().dismiss()
        // The refused file was not kept, so Save asks for an audio file and nothing reaches the
        // gateway.
        upload.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("Please enter Audio file", shadowOf(alert()).message)
        assertEquals(0, tracks(email, walks).length())
    }

    /** J27: the edit screen is prefilled; Save without a file renames; the delete icon removes the audio. */
    @Test
    fun editATrackThenRemoveItsAudioFile() {
        val email = signedIn()
        val walks = playlist(email, "Walks", "1").getString("PlayListId")
        upload(email, walks, "Sunrise", mp3("sunrise.mp3", 20))
        val app = start()
        val detail = app.open("Walks", "Sunrise")
        detail.rowClick("Sunrise", R.id.imageView7)
        sheet().click(R.id.lledit)
        val edit = next(app, ActivityUploadTrackToPlaylist::class.java)
        assertEquals("Sunrise", edit.findViewById<EditText>(R.id.edtrackname).text.toString())
        assertEquals("Old words", edit.findViewById<EditText>(R.id.edlyrics).text.toString())
        // A track that already has a file hides the select button.
        assertFalse(edit.findViewById<View>(R.id.btselectfile).isShown)
        edit.findViewById<EditText>(R.id.edtrackname).setText("Sunrise song")
        // Save without a new file only renames the track.
        assertEquals("Track updated", toastAfter { edit.findViewById<View>(R.id.btn_save).performClick() })
        TestApp.idleUntil { edit.isFinishing }
        returnTo(app)
        detail.waitFor("Sunrise song")

        detail.rowClick("Sunrise song", R.id.imageView7)
        sheet().click(R.id.lledit)
        val again = next(app, ActivityUploadTrackToPlaylist::class.java)
        // The audio is removed on the gateway as soon as the delete icon is tapped, and the select
        // button comes back.
        assertEquals("Audio file removed", toastAfter { again.findViewById<View>(R.id.iv_deletecontent1).performClick() })
        assertTrue(again.findViewById<View>(R.id.btselectfile).isShown)
        again.onBackPressed()
        val track = tracks(email, walks).getJSONObject(0)
        // After back, the track keeps its new name and has an empty FileName.
        assertEquals("Sunrise song" to "", track.getString("TrackName") to track.getString("FileName"))
    }

    /** J4: an mp3 shared into the app asks a guest to log in, whose Login goes to More. */
    @Test
    fun sharedMp3AsksAGuestToLogIn() {
        val app = share(mp3("shared.mp3", 10))
        // For a guest the share shows an appcompat AlertDialog asking to log in.
        val ask = sheet() as androidx.appcompat.app.AlertDialog
        assertEquals(listOf("Login to add tracks", "Not Now", "Login"), ask.texts())
        // The positive button is Login; it switches to More and starts no other activity.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.advance(100)
        assertTrue(app.shown() is MoreFragment)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** J28: a shared .wav is refused; a shared mp3 is copied, named, and uploaded into a new playlist. */
    @Test
    fun sharedMp3UploadsIntoANewPlaylist() {
        val email = signedIn()
        playlist(email, "Walks", "1")
        val wav = share(File(TestApp.app.cacheDir, "tone.wav").apply { writeBytes(ByteArray(64)) })
        // A shared .wav is refused with a toast when the share arrives, and no upload screen is
        // started.
        assertEquals("Selected file is wav Please select .mp3 file.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(wav).nextStartedActivity)
        // Ends this run of the app, so the mp3 share below starts a new one.
        wav.close()

        val app = share(mp3("shared.mp3", 30))
        val upload = next(app, ActivityUploadTrackToPlaylistFromShare::class.java)
        assertEquals("shared.mp3", upload.findViewById<EditText>(R.id.edtrackname).text.toString())
        // The upload screen copies the shared file: 30 frames × 417 bytes = 12510 bytes.
        val copy = upload.file_doc!!
        assertEquals(30 * 417L, copy.length())
        // The playlist choices load asynchronously: "Create new playlist" plus the user's one
        // playlist.
        TestApp.idleUntil { upload.itemnames.size == 2 }
        upload.findViewById<View>(R.id.edplaylist).performClick()
        assertEquals("Select Playlist", shadowOf(alert()).title)
        assertEquals(listOf("Create new playlist", "Walks"), (0 until alert().listView.adapter.count).map { alert().listView.adapter.getItem(it) })
        // Item 0 opens the create sheet.
        shadowOf(alert()).clickOnItem(0)
        val create = sheet()
        create.findViewById<EditText>(R.id.ed_name).setText("Shared")
        // Two Saves, as in the create sheet elsewhere: the first shows the access level and the
        // second creates the playlist.
        create.click(R.id.btn_save)
        create.click(R.id.btn_save)
        TestApp.idleUntil { upload.playlistid != "" }
        // The new playlist becomes the chosen one for the upload.
        assertEquals("Shared", upload.findViewById<TextView>(R.id.edplaylist).text.toString())
        assertEquals("Track aded", toastAfter { upload.findViewById<View>(R.id.btn_save).performClick() })
        TestApp.idleUntil { upload.isFinishing }
        // The temporary copy is deleted after the upload.
        assertFalse(copy.exists())
        val track = tracks(email, upload.playlistid).getJSONObject(0)
        // The track is stored under the shared file's name, with the copy's 12510 bytes.
        assertEquals("shared.mp3" to "12510", track.getString("TrackName") to track.getString("TrackSize"))
    }

    // ---- issue 21 ----

    /** The screen goes, as when the system ends the activity under it, while its requests and downloads go on. */
    private fun MainActivity.drop(screen: Fragment) = supportFragmentManager.beginTransaction().remove(screen).commitNow()

    /** A share that reaches the upload screen without its file's address opens it, and Save asks for a file. */
    @Test
    fun shareWithoutAFileAddressAsksForAFile() {
        signedIn()
        // The intent carries only a file name, with no address of the file.
        val upload = Robolectric.buildActivity(ActivityUploadTrackToPlaylistFromShare::class.java,
            Intent(TestApp.app, ActivityUploadTrackToPlaylistFromShare::class.java).putExtra("filename", "shared.mp3")).setup().get()
        upload.findViewById<View>(R.id.btn_save).performClick()
        // Save cannot read a file and shows an alert whose message ends with this text.
        assertTrue(shadowOf(alert()).message.endsWith("/select different file, cannot access selected file"))
    }

    /** A refresh refused (the password changed elsewhere) whose answer comes after the screen has gone. */
    @Test
    fun refusedPlaylistAnswerAfterTheScreenHasGone() {
        val email = signedIn()
        playlist(email, "Walks", "1")
        val app = start()
        app.tab(R.id.navigation_playlists)
        val list = app.shown()
        list.waitFor("Walks")
        // The password is changed on the gateway, so the app's next request with the old one is
        // refused.
        gw(email, "CHANGE_PASSWORD", "OldPassword" to "secret1", "NewPassword" to "secret2")
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(list.requireView().findViewById(R.id.llpulltorefresh), "mListener").onRefresh()
        // The list screen is removed while its refresh is still waiting for the gateway.
        app.drop(list)
        val end = System.currentTimeMillis() + 3000
        // The test waits 3 s of real time so that the late answer arrives and is handled; the test
        // passes if nothing is thrown meanwhile.
        TestApp.idleUntil { System.currentTimeMillis() > end }
    }

    /** A track and the whole playlist download on after the screen has gone: the found file is saved, the missing ones undone. */
    @Test
    fun downloadsEndRightAfterTheScreenHasGone() {
        val email = signedIn()
        val walks = playlist(email, "Walks", "2", "100101", "100102", "100103").getString("PlayListId")
        val app = start()
        val detail = app.open("Walks", "The Boatman")
        // A relay holds the files until the screen has gone, and has only The Boatman's.
        val base = ConnectivityUtils.betaurlForTrackPlay
        // The latch holds every relay request until the screen has been removed.
        val release = CountDownLatch(1)
        val asked = AtomicInteger()
        // Port 0 lets the system choose a free port. The cached pool lets many held requests wait
        // at once.
        val relay = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        relay.executor = Executors.newCachedThreadPool()
        relay.createContext("/") { exchange ->
            asked.incrementAndGet()
            release.await()
            val path = exchange.requestURI.rawPath
            // Only The Boatman's file is fetched from the real track address, so every other track
            // gets 404. The substring drops the path's leading slash, since the base ends with
            // one.
            val data = if (path.endsWith("/100101.wav")) URL(base + path.substring(1)).readBytes() else null
            val body = data ?: "not found".toByteArray()
            exchange.sendResponseHeaders(if (data == null) 404 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        relay.start()
        // The app's track downloads now go to the relay.
        ConnectivityUtils.betaurlForTrackPlay = "http://127.0.0.1:${relay.address.port}/"
        try {
            detail.rowClick("The Last Ferry", R.id.ivplaylist)
            detail.click(R.id.ivplaylisoption)
            sheet().click(R.id.ll_download)
            // Two requests have reached the relay and are being held.
            TestApp.idleUntil { asked.get() == 2 }
            // The detail screen is removed while both downloads are blocked, and they are then let
            // go.
            app.drop(detail)
            release.countDown()
            // Waits up to 60 s until only The Boatman is recorded as downloaded and no track of
            // this playlist is still pending.
            TestApp.idleUntil(60000) { ConnectivityUtils.getDownloadedTrackIds(TestApp.app) == listOf("100101_$walks")
                && ConnectivityUtils.arr_pending_trackids.none { it.endsWith("_$walks") } }
        } finally {
            // The finally block releases any held request, stops the relay and restores the track
            // address, even when the wait fails.
            release.countDown()
            relay.stop(0)
            ConnectivityUtils.betaurlForTrackPlay = base
        }
        // The stored download for this playlist lists only The Boatman's track.
        assertEquals(listOf("100101"), ConnectivityUtils.getDownloadedHashMap(TestApp.app)[walks]!!.tracks.map { it.trackID })
    }
}
