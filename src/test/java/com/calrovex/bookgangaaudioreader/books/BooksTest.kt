/*
 * Robolectric tests that drive MainActivity through the free and purchased book lists, the book
 * detail screens, playlist sheets and track downloads, checking both the screen and the state
 * behind it. Each test calls start() first, which resets the static pending-download lists in
 * ConnectivityUtils and launches the app. It then reaches fragments by their tags through open()
 * and tab(). Rows are read from the visible children of each screen's RecyclerView, and waitFor()
 * pumps the looper until the expected state shows. Server-side state is set up and read back with
 * TestApp.post. Download results are checked in the "userpref" preferences and under
 * filesDir/Downloads.
 */
package com.calrovex.bookgangaaudioreader.books

import android.app.Dialog
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calrovex.bookgangaaudioreader.AppTestBase
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.TestApp
import com.calrovex.bookgangaaudioreader.ui.FreeBooks.BookDetailFragment
import com.calrovex.bookgangaaudioreader.ui.login.ActivityLogin
import com.calrovex.bookgangaaudioreader.ui.player.PlayerFragment3Service
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CountDownLatch

/** Free and paid books, the book detail, adding a book track to a playlist, downloads (J7-J14). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class BooksTest : AppTestBase() {
    /**
     * The free titles in the order the grid first shows them; tests compare with list equality, so
     * the order matters as much as the content.
     */
    private val free = listOf("அடுக்களை ஞானம்", "ছোট ছোট গল্প", "डोंगरांची गाणी", "नदी की कहानियाँ")
    /**
     * The only free title that the search "river" leaves; its tracks are stored under book id 1001
     * in the download tests.
     */
    private val river = "नदी की कहानियाँ"
    /**
     * Track names in row order; row i holds track id 10010(i+1), so row 1 is 100102 in the
     * download checks.
     */
    private val riverTracks = listOf("The Boatman", "Monsoon Night", "The Last Ferry")

    @Test
    fun freeBooksGridSearchRefreshAndSort() {
        // Each test begins with start(), so the pending-download lists are empty and the app is
        // freshly launched.
        val books = open(start(), "FreeBooksFragment")
        waitFor { titles(books) == free }
        // Passing true submits the query, which filters the grid at once.
        books.requireView().findViewById<SearchView>(R.id.ivsearch).setQuery("river", true)
        waitFor { titles(books) == listOf(river) }
        // The refresh brings back the full list, so the search filter does not outlive it.
        pullToRefresh(books)
        waitFor { titles(books) == free }

        // A book opened last comes first when sorted by "Last viewed".
        val detail = openBook(books, "डोंगरांची गाणी")
        // Back returns to the list, which must be looked up again as visible before its title menu
        // can be used.
        detail.requireView().findViewById<View>(R.id.ivback).performClick()
        titleMenu(open(books.requireActivity() as MainActivity, "FreeBooksFragment"), "Sort")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.lllastviewed).performClick()
        // Only the first position is pinned by "Last viewed"; the rest is checked as a set because
        // its order is not asserted.
        waitFor { titles(books).firstOrNull() == "डोंगरांची गाणी" }
        assertEquals(free.toSet(), titles(books).toSet())
    }

    @Test
    fun emptyListsShowTheirEmptyState() {
        // A signed-in user with no purchases, so the paid tab reaches its empty state rather than
        // its login block.
        TestApp.signIn(email())
        val activity = start()
        val books = open(activity, "FreeBooksFragment")
        waitFor { titles(books) == free }
        // A query that matches nothing must both empty the grid and show the empty-state text.
        books.requireView().findViewById<SearchView>(R.id.ivsearch).setQuery("no such title", true)
        waitFor { titles(books).isEmpty() && TestApp.texts(books.requireView()).contains("No books found") }

        // Paid books stay empty until a payment completes.
        val paid = tab(activity, R.id.navigation_purchasedbooks, "PurchasedBooksFragment")
        waitFor { TestApp.texts(paid.requireView()).contains("No books found") }
        assertTrue(titles(paid).isEmpty())

        // A fresh start has stored nothing, so the downloads tab is empty too.
        val downloads = tab(activity, R.id.navigation_download, "DownloadFragment")
        waitFor { TestApp.texts(downloads.requireView()).contains("No downloads found") }
    }

    @Test
    fun paidBooksLoginRefreshesTheTabWithPurchasedBooks() {
        val email = email()
        // The account is registered directly on the gateway, and its order is paid before the app
        // launches; the app itself is not signed in yet.
        TestApp.post(mapOf("Action" to "REGISTER_USER", "FirstName" to "Asha", "LastName" to "Rao", "Email" to email,
            "Password" to "secret1", "CountryId" to "5634274459906208317", "Gender" to "1"))
        pay(email, "2002")
        val activity = start()
        val paid = tab(activity, R.id.navigation_purchasedbooks, "PurchasedBooksFragment")
        // Before login the paid tab shows its login block and no rows.
        assertTrue(paid.requireView().findViewById<View>(R.id.ll_login).isShown)
        assertTrue(titles(paid).isEmpty())

        // The paid tab's login button only switches to the More tab, as the selected item shows;
        // the login screen opens from there.
        paid.requireView().findViewById<View>(R.id.btn_login).performClick()
        val more = open(activity, "MoreFragment")
        assertEquals(R.id.navigation_more, activity.navView.selectedItemId)
        more.requireView().findViewById<View>(R.id.btn_login).performClick()
        // Robolectric records the started intent without running it, so the login activity is
        // built from that intent here.
        val login = Robolectric.buildActivity(ActivityLogin::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        login.findViewById<TextView>(R.id.ed_username).text = email
        login.findViewById<TextView>(R.id.ed_password).text = "secret1"
        login.findViewById<View>(R.id.btn_login).performClick()
        // The login screen finishes on success; the resume then replays what the system would do
        // when MainActivity comes back to the front.
        waitFor { login.isFinishing }
        resume(activity)

        // Reselecting the tab shows the same fragment instance, so `paid` still reads the
        // refreshed list.
        tab(activity, R.id.navigation_purchasedbooks, "PurchasedBooksFragment")
        waitFor { titles(paid) == listOf("समुद्र किनारे से पत्र") }
        assertFalse(paid.requireView().findViewById<View>(R.id.ll_login).isShown)
        // With a single purchased book, sorting by "Last viewed" must leave it in place.
        titleMenu(paid, "Sort")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.lllastviewed).performClick()
        waitFor { titles(paid) == listOf("समुद्र किनारे से पत्र") }

        // Paid books open under the tag "BookdetailPaid", not the default "Bookdetail".
        val detail = openBook(paid, "समुद्र किनारे से पत्र", "BookdetailPaid")
        waitFor { tracks(detail) == listOf("First Letter", "Second Letter") }
        // Rows of a paid book hide the playlist icon.
        assertFalse(rowView(detail, 0, R.id.ivplaylist).isShown)
        detail.requireView().findViewById<View>(R.id.ivback).performClick()
        open(activity, "PurchasedBooksFragment")
    }

    @Test
    fun bookDetailHeaderTracksPlayAndNowPlaying() {
        val books = open(start(), "FreeBooksFragment")
        waitFor { titles(books) == free }
        // No wait for data here, so the next tap lands while the track list is still empty.
        val detail = openBook(books, river, waitForData = false)
        // Play before the tracks arrive does nothing.
        detail.requireView().findViewById<View>(R.id.btplayonline).performClick()
        // Only after the tracks load does the header carry the title, author and publisher.
        waitFor { tracks(detail) == riverTracks }
        val header = TestApp.texts(detail.requireView())
        assertTrue(header.containsAll(listOf(river, "आशा कुलकर्णी", "लोटस प्रकाशन")))
        // The blurred background is shown only once the cover has been loaded.
        waitFor { detail.requireView().findViewById<View>(R.id.backgroundBlurImageView).isShown }

        detail.requireView().findViewById<View>(R.id.btplayonline).performClick()
        // Each track's URI is this base plus the track id and ".wav", in row order; the third is
        // base + "100103.wav".
        val base = TestApp.gateway.baseUrl() + "/Source/Raw/1001/"
        waitFor { uris() == listOf(base + "100101.wav", base + "100102.wav", base + "100103.wav") }
        // Tapping row 2 moves the player to window 2, and the playing marker moves from row 0 to
        // row 2.
        rows(detail)[2].performClick()
        waitFor { player().currentWindowIndex == 2 }
        waitFor { rowView(detail, 2, R.id.ivplaying).isShown && !rowView(detail, 0, R.id.ivplaying).isShown }

        detail.requireView().findViewById<View>(R.id.ivback).performClick()
        // Back returns to the free books list as the visible fragment.
        open(books.requireActivity() as MainActivity, "FreeBooksFragment")
    }

    @Test
    fun guestMeetsTheLoginGateAtTheHeart() {
        val activity = start()
        val detail = openBook(open(activity, "FreeBooksFragment"), river)
        // A guest tapping the heart gets an alert dialog instead of the playlist sheet.
        rowView(detail, 0, R.id.ivplaylist).performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Login to view this feature", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button takes the guest to the More tab, where login lives.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        open(activity, "MoreFragment")
        assertEquals(R.id.navigation_more, activity.navView.selectedItemId)
    }

    @Test
    fun addBookTrackToNewAndExistingPlaylist() {
        val email = email()
        TestApp.signIn(email)
        val detail = openBook(open(start(), "FreeBooksFragment"), river)
        rowView(detail, 0, R.id.ivplaylist).performClick()
        // The first sheet offers only "create playlist"; the name form replaces it in a later
        // dialog.
        var sheet = waitForDialog { it.findViewById<View>(R.id.tvcreateplaylist) != null }
        sheet.findViewById<View>(R.id.tvcreateplaylist).performClick()
        sheet = waitForDialog { it.findViewById<View>(R.id.ed_name) != null }
        sheet.findViewById<TextView>(R.id.ed_name).text = "Road trip"
        // The first save is made before a privacy is chosen, and the same sheet stays in use; the
        // second save after choosing position 2 creates the playlist shown later as "Public".
        sheet.findViewById<View>(R.id.btn_save).performClick()
        sheet.findViewById<Spinner>(R.id.spprivacy).setSelection(2)
        sheet.findViewById<View>(R.id.btn_save).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Track added to playlist" }

        // The second row's heart now lists the one playlist just made.
        rowView(detail, 1, R.id.ivplaylist).performClick()
        sheet = waitForDialog { it.findViewById<ListView>(R.id.list)?.adapter?.count == 1 }
        val row = listRow(sheet, 0)
        assertEquals("Road trip - Public", row.text.toString())
        // The reset clears the earlier toast, so the wait below cannot succeed on the first add's
        // message.
        ShadowToast.reset()
        row.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Track added to playlist" }
        // The server now holds both tracks in the order they were added.
        assertEquals(listOf("100101", "100102"), playlistTracks(email))
    }

    @Test
    fun trackAlreadyInPlaylistIsGreyedAndRefused() {
        val email = email()
        TestApp.signIn(email)
        // The playlist is made on the server with AccessLevel 3, which the sheet shows as
        // "Private", and already holds track 100101 of row 0.
        val id = JSONObject(TestApp.post(account(email, "ADD_PLAYLIST") + mapOf("PlayListname" to "Mine", "AccessLevel" to "3")))
            .getString("PlayListId")
        TestApp.post(account(email, "ADD_TRACK_TO_PLAYLIST") + mapOf("PlayListId" to id, "TrackId" to "100101"))
        val detail = openBook(open(start(), "FreeBooksFragment"), river)
        rowView(detail, 0, R.id.ivplaylist).performClick()
        val sheet = waitForDialog { it.findViewById<ListView>(R.id.list)?.adapter?.count == 1 }
        val row = listRow(sheet, 0)
        assertEquals("Mine - Private", row.text.toString())
        // A playlist that already has the track is drawn in light grey.
        assertEquals(detail.resources.getColor(R.color.light_gray), row.currentTextColor)
        row.performClick()
        // The tap still goes to the server, which refuses it; the playlist keeps its single track.
        waitFor { ShadowToast.getTextOfLatestToast() == "Something went wrong" }
        assertEquals(listOf("100101"), playlistTracks(email))
    }

    @Test
    fun downloadOneTrack() {
        // The cast gives access to dtDataTracks, whose base path is rewritten below.
        val detail = openBook(open(start(), "FreeBooksFragment"), river) as BookDetailFragment
        // The file comes through a relay that holds it until the first snack is seen, as a slow
        // network would; a file sent at once replaces that snack before it is drawn.
        val base = detail.dtDataTracks.originalTrackBasePath
        // The relay's handler blocks on this latch before sending anything.
        val release = CountDownLatch(1)
        // Port 0 lets the system pick a free port, read back from relay.address.
        val relay = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        relay.createContext("/") { exchange ->
            release.await()
            // The relay fetches the same path from the real base and passes the bytes on whole,
            // with an exact length.
            val data = URL(base + exchange.requestURI.rawPath).readBytes()
            exchange.sendResponseHeaders(200, data.size.toLong())
            exchange.responseBody.use { it.write(data) }
        }
        relay.start()
        // The copy keeps the other track data and points only the download base at the relay.
        detail.dtDataTracks = detail.dtDataTracks.copy(originalTrackBasePath = "http://127.0.0.1:${relay.address.port}")
        val icon = rowView(detail, 1, R.id.imageView7)
        try {
            icon.performClick()
            // The download icon dims to 0.2 at once, marking the track as in progress.
            assertEquals(0.2f, icon.alpha)
            waitFor { TestApp.texts(detail.requireActivity()).contains("Downloading Monsoon Night") }
            // Released only once the "Downloading" snack has been seen.
            release.countDown()
            waitFor { TestApp.texts(detail.requireActivity()).contains("Monsoon Night is downloaded sucessfully") }
        } finally {
            // A second countDown is harmless, and it frees the handler thread if an assertion
            // failed first, so stop(0) can close the relay.
            release.countDown()
            relay.stop(0)
        }
        assertEquals(listOf("100102"), storedTracks("1001"))
        // The stored file must be longer than 44 bytes, not merely created.
        assertTrue(trackFile("1001", "100102").length() > 44)
        // DownloadedTrackIds stores quoted ids, so the search includes the quotes.
        assertTrue(prefs().getString("DownloadedTrackIds", "")!!.contains("\"100102\""))
        // A finished download leaves no pending name behind.
        assertTrue(ConnectivityUtils.arr_pending_tracknames.isEmpty())
    }

    @Test
    fun failedDownloadIsUndone() {
        val detail = openBook(open(start(), "FreeBooksFragment"), river) as BookDetailFragment
        // The server no longer has the book's files where the track list says.
        detail.dtDataTracks = detail.dtDataTracks.copy(originalTrackBasePath = TestApp.gateway.baseUrl() + "/Source/Raw/gone")
        rowView(detail, 0, R.id.imageView7).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Error while downloading The Boatman" }
        // On failure the icon returns to full alpha, and both stored lists stay empty.
        waitFor { rowView(detail, 0, R.id.imageView7).alpha == 1f }
        assertEquals(emptyList<String>(), storedTracks("1001"))
        assertEquals("[]", prefs().getString("DownloadedTrackIds", ""))
        assertTrue(ConnectivityUtils.arr_pending_tracknames.isEmpty())
    }

    @Test
    fun downloadWholeBookOneByOne() {
        val detail = openBook(open(start(), "FreeBooksFragment"), river)
        // The dialog title shows the book's title with its size, here 0MB.
        val dialog = downloadBook(detail)
        assertEquals("The River Tales (0MB)", dialog.findViewById<TextView>(R.id.tvbooktitle).text.toString())
        // The progress dialog cannot be cancelled, and it closes by itself when the last track is
        // done.
        assertFalse(shadowOf(dialog).isCancelable)
        waitFor { !dialog.isShowing }
        // The closed dialog keeps its last texts: the final track name and full progress.
        assertEquals("Downloading The Last Ferry", dialog.findViewById<TextView>(R.id.tvdownloadingbook).text.toString())
        assertEquals("100/100", dialog.findViewById<TextView>(R.id.tvprogress).text.toString())
        assertEquals(listOf("100101", "100102", "100103"), storedTracks("1001"))
        listOf("100101", "100102", "100103").forEach { assertTrue(trackFile("1001", it).length() > 44) }
        val option = detail.requireView().findViewById<View>(R.id.ivplaylisoption)
        // After the whole book is stored, its download option is disabled and dimmed.
        assertFalse(option.isEnabled)
        assertEquals(0.2f, option.alpha)
    }

    @Test
    fun wholeBookTapWithoutTracksOrScreenLeavesNothingOpen() {
        val activity = start()
        val detail = openBook(open(activity, "FreeBooksFragment"), river) as BookDetailFragment
        // As before the track data arrives: the list is still empty.
        detail.tracklistAdapter.listData.clear()
        val dialog = downloadBook(detail)
        waitFor { !dialog.isShowing }
        // With no tracks, the whole-book download closes its dialog and reports an error.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        // The screen goes while the size request is out; its answer only hides the progress.
        detail.requireView().findViewById<View>(R.id.ivplaylisoption).performClick()
        // commitNow removes the fragment at once, while the size request is still out.
        activity.supportFragmentManager.beginTransaction().remove(detail).commitNow()
        // The late answer must still hide the progress dialog, even with its screen gone.
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
    }

    @Test
    fun wholeBookFailureAfterTheScreenWentUndoesTheMark() {
        val activity = start()
        val detail = openBook(open(activity, "FreeBooksFragment"), river) as BookDetailFragment
        // The first file is refused, once the screen has gone.
        val release = CountDownLatch(1)
        val relay = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // After release, each request gets a 404 with no body (length -1).
        relay.createContext("/") { release.await(); it.sendResponseHeaders(404, -1); it.close() }
        relay.start()
        detail.dtDataTracks = detail.dtDataTracks.copy(originalTrackBasePath = "http://127.0.0.1:${relay.address.port}")
        try {
            downloadBook(detail)
            waitFor { TestApp.texts(activity).contains("Downloading The Boatman") }
            // The screen is removed while the first track's request is held.
            activity.supportFragmentManager.beginTransaction().remove(detail).commitNow()
            release.countDown()
            // Up to 10 s is allowed for the refused download to be undone after its screen has
            // gone.
            waitFor(10000) { ConnectivityUtils.arr_pending_tracknames.isEmpty() }
        } finally {
            release.countDown()
            relay.stop(0)
        }
        // The mark made for the failed track is removed again, leaving an empty list.
        assertEquals("[]", prefs().getString("DownloadedTrackIds", ""))
    }

    @Test
    fun wholeBookSkipsAnAlreadyDownloadedTrack() {
        val detail = openBook(open(start(), "FreeBooksFragment"), river)
        // Track 100102 is downloaded on its own first.
        rowView(detail, 1, R.id.imageView7).performClick()
        waitFor { storedTracks("1001") == listOf("100102") }
        val dialog = downloadBook(detail)
        waitFor { !dialog.isShowing }
        // The whole-book run keeps that track first and appends only the other two, in book order.
        assertEquals(listOf("100102", "100101", "100103"), storedTracks("1001"))
    }

    @Test
    fun downloadsTabPendingListAndBooks() {
        val activity = start()
        val detail = openBook(open(activity, "FreeBooksFragment"), river)
        // The first track starts downloading; the tab switch below happens before it ends.
        rowView(detail, 0, R.id.imageView7).performClick()
        // Before the download ends, the title's icon lists it as pending.
        activity.findViewById<View>(R.id.navigation_download).performClick()
        // The downloads title icon lists the pending names in an alert while a download runs.
        titleIcon(activity.supportFragmentManager.findFragmentByTag("DownloadFragment")!!)
        val pending = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Pending Downloads", pending.title.toString())
        assertEquals("The Boatman", pending.adapter.getItem(0))

        waitFor { storedTracks("1001").isNotEmpty() }
        // Leaving and reopening the tab reloads its list from storage.
        tab(activity, R.id.navigation_freebooks, "FreeBooksFragment")
        val downloads = tab(activity, R.id.navigation_download, "DownloadFragment")
        waitFor { titles(downloads) == listOf(river) }
        titleIcon(downloads)
        // Once nothing is pending, the same icon shows a toast instead of the alert.
        assertEquals("No pending downloads", ShadowToast.getTextOfLatestToast())
        rows(downloads)[0].performClick()
        // A downloaded book opens under the tag "DownloadedBookdetail" and lists only its stored
        // tracks.
        val downloaded = open(activity, "DownloadedBookdetail")
        waitFor { tracks(downloaded) == listOf("The Boatman") }
    }

    @Test
    fun downloadedBookPlaysOfflineAndDeletesTrackAndAlbum() {
        var activity = start()
        val detail = openBook(open(activity, "FreeBooksFragment"), river)
        // Rows go in the order 2, 0, 1, so the stored order differs from the book order. Each wait
        // for one more stored track keeps the downloads one at a time.
        for (row in listOf(2, 0, 1)) {
            val before = storedTracks("1001").size
            rowView(detail, row, R.id.imageView7).performClick()
            waitFor { storedTracks("1001").size == before + 1 }
        }
        // A second start gives a fresh activity that reads the downloads back from storage.
        activity = start()
        tab(activity, R.id.navigation_download, "DownloadFragment").let { waitFor { rows(it).size == 1 }; rows(it)[0].performClick() }
        val book = open(activity, "DownloadedBookdetail")
        waitFor { tracks(book) == riverTracks }
        assertTrue(TestApp.texts(book.requireView()).containsAll(listOf(river, "आशा कुलकर्णी")))

        // Offline playback uses these local paths as media URIs.
        val files = listOf("100101", "100102", "100103").map { trackFile("1001", it).path }
        book.requireView().findViewById<View>(R.id.btplayonline).performClick()
        // Playback follows book order, 100101 to 100103, though storage holds 100103, 100101,
        // 100102.
        waitFor { uris() == files && player().currentWindowIndex == 0 }
        rows(book)[1].performClick()
        waitFor { player().currentWindowIndex == 1 }

        // On the downloaded detail, the row's playlist icon asks to delete that track.
        rowView(book, 0, R.id.ivplaylist).performClick()
        val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Are you sure to delete \nThe Boatman", ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { tracks(book) == riverTracks.drop(1) }
        // The toast text is checked exactly as the app spells it.
        assertEquals("Tack deleted", ShadowToast.getTextOfLatestToast())
        // Deleting keeps the stored order of the remaining tracks.
        assertEquals(listOf("100103", "100102"), storedTracks("1001"))
        // A tap on the first row now plays the track that row shows.
        rows(book)[0].performClick()
        // The play queue is rebuilt from the remaining two files, and row 0 now plays the first of
        // them.
        waitFor { uris() == files.drop(1) && player().currentWindowIndex == 0 }

        book.requireView().findViewById<View>(R.id.ivplaylisoption).performClick()
        val album = ShadowAlertDialog.getLatestAlertDialog()
        // Confirming deletes the whole album and returns to the downloads list.
        album.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        val downloads = open(activity, "DownloadFragment")
        waitFor { TestApp.texts(downloads.requireView()).contains("No downloads found") }
        // Deleting the album clears DownloadedTrackIds to an empty list.
        assertEquals("[]", prefs().getString("DownloadedTrackIds", ""))
        // The online detail offers the album's tracks for download again.
        tab(activity, R.id.navigation_freebooks, "FreeBooksFragment")
        val again = openBook(open(activity, "FreeBooksFragment"), river)
        // Every track of the book again shows its download icon at full alpha.
        assertEquals(listOf(1f, 1f, 1f), rows(again).map { it.findViewById<View>(R.id.imageView7).alpha })
    }

    // ---- helpers ----

    private fun email() = "books" + System.nanoTime() + "@example.com"

    /**
     * The fields the gateway takes for an account's action; every test user here has the password
     * secret1.
     */
    private fun account(email: String, action: String) =
        mapOf("Action" to action, "ActKey" to "k", "Username" to email, "Password" to "secret1")

    /** A paid order of the user for bookIds, completed as only test code may complete it. */
    private fun pay(email: String, bookIds: String) {
        // Create_Cart returns the new order's OrderId, which the gateway then marks paid; the
        // assertion requires the completion to succeed.
        val order = JSONObject(TestApp.post(account(email, "Create_Cart") + mapOf("BookIds" to bookIds, "PaymentOption" to "1",
            "CountryID" to "5634274459906208317", "address" to "1 Road", "city" to "Pune", "state" to "MH",
            "phone" to "9999999999", "zipcode" to "411001", "PromoCode" to "")))
        assertTrue(TestApp.gateway.completePayment(order.getString("OrderId")))
    }

    /**
     * Reads only the profile's first playlist and returns its track ids in server order; it fails
     * if the profile has no playlist.
     */
    private fun playlistTracks(email: String): List<String> {
        val playlists = JSONObject(TestApp.post(account(email, "GET_PLAYLIST_FOR_PROFILE") + mapOf("SearchText" to "", "SortBy" to "1")))
        val id = playlists.getJSONObject("dtData").getJSONArray("dtPlaylist").getJSONObject(0).getString("PlayListId")
        val tracks = JSONObject(TestApp.post(account(email, "GET_TRACKLIST_BY_PLAYLIST_ID") + mapOf("PlayListId" to id)))
            .getJSONObject("dtData").getJSONArray("dtTracks")
        return (0 until tracks.length()).map { tracks.getJSONObject(it).getString("TrackId") }
    }

    /** Runs the main looper, with its clock moving so that frames are drawn, until condition holds. */
    private fun waitFor(timeoutMs: Long = 60000, condition: () -> Boolean) {
        // The timeout runs on the wall clock, so a condition that keeps failing throws an
        // IllegalStateException after 60 s by default.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each pass moves the clock 20 ms before checking.
            TestApp.advance(20)
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            // The short sleep gives background threads, such as relay handlers, time to make
            // progress.
            Thread.sleep(10)
        }
    }

    /**
     * Must come first in every test; the pending-download lists are static and would otherwise
     * carry over from earlier tests.
     */
    private fun start(): MainActivity {
        // The gateway first: ConnectivityUtils reads its address when first used.
        TestApp.gateway
        // Both pending lists are cleared together, since they belong together.
        ConnectivityUtils.arr_pending_trackids.clear()
        ConnectivityUtils.arr_pending_tracknames.clear()
        val activity = TestApp.launch()
        // 2500 ms of clock lets the launch work run before the first lookup.
        TestApp.advance(2500)
        return activity
    }

    /** The visible fragment of that tag, once shown. */
    private fun open(activity: MainActivity, tag: String): Fragment {
        var found: Fragment? = null
        // takeIf isVisible skips a fragment that exists under the tag but is hidden.
        waitFor { found = activity.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isVisible }; found != null }
        return found!!
    }

    /**
     * Taps the bottom-navigation item, then waits for its fragment.
     */
    private fun tab(activity: MainActivity, item: Int, tag: String): Fragment {
        activity.findViewById<View>(item).performClick()
        return open(activity, tag)
    }

    /** The app comes back to the front when the login screen closes, as the system resumes it. */
    private fun resume(activity: MainActivity) {
        // performPause and performResume(Boolean, String) are called by reflection, followed by
        // one 20 ms advance.
        ReflectionHelpers.callInstanceMethod<Any>(activity, "performPause")
        ReflectionHelpers.callInstanceMethod<Any>(activity, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
        TestApp.advance(20)
    }

    /**
     * The veil frame wraps the RecyclerView that holds the rows.
     */
    private fun list(f: Fragment): RecyclerView =
        f.requireView().findViewById<VeilRecyclerFrameView>(R.id.recyclerview).getRecyclerView()

    /**
     * A hidden list reads as no rows, so an empty state counts as empty. Only attached children
     * that are VISIBLE count, in child order.
     */
    private fun rows(f: Fragment): List<View> {
        val list = list(f)
        if (!list.isShown) return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
    }

    /**
     * Reads each row's tvauthor text, which holds the title on these list screens.
     */
    private fun titles(f: Fragment) = rows(f).map { it.findViewById<TextView>(R.id.tvauthor).text.toString() }

    /**
     * Reads each row's track name on the detail screens.
     */
    private fun tracks(f: Fragment) = rows(f).map { it.findViewById<TextView>(R.id.tvtrackname).text.toString() }

    /**
     * Indexes into the visible rows, so row 0 is the first shown row.
     */
    private fun rowView(f: Fragment, row: Int, id: Int): View = rows(f)[row].findViewById(id)

    /**
     * Clicks the row whose title matches and finds the detail by tag in the list's own fragment
     * manager; the !! fails if nothing was added under that tag.
     */
    private fun openBook(books: Fragment, title: String, tag: String = "Bookdetail", waitForData: Boolean = true): Fragment {
        waitFor { titles(books).contains(title) }
        rows(books)[titles(books).indexOf(title)].performClick()
        val detail = books.parentFragmentManager.findFragmentByTag(tag)!!
        // By default it waits until the detail shows at least one track.
        if (waitForData) waitFor { tracks(detail).isNotEmpty() }
        return detail
    }

    /**
     * Taps the whole-book option and returns the dialog that has a book-title view.
     */
    private fun downloadBook(detail: Fragment): Dialog {
        detail.requireView().findViewById<View>(R.id.ivplaylisoption).performClick()
        return waitForDialog { it.findViewById<View>(R.id.tvbooktitle) != null }
    }

    /** The latest dialog, once it matches; it may have closed again (a short download does). */
    private fun waitForDialog(match: (Dialog) -> Boolean): Dialog {
        // A null latest dialog or a failed match both count as not yet.
        waitFor { ShadowDialog.getLatestDialog()?.let(match) == true }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Builds a fresh row view from the sheet adapter at that position and returns its tv text
     * view.
     */
    private fun listRow(sheet: Dialog, position: Int): TextView {
        val list = sheet.findViewById<ListView>(R.id.list)
        return list.adapter.getView(position, null, list).findViewById(R.id.tv)
    }

    /** A tap on the right-hand drawable of the screen's title. */
    private fun titleIcon(f: Fragment) {
        val title = f.requireView().findViewById<TextView>(R.id.tvTitle)
        val up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, title.right - 1f, 5f, 0)
        title.dispatchTouchEvent(up)
    }

    /**
     * Opens the title's popup, finds the first ListView inside it, and clicks the item whose
     * MenuItem title equals item. first() throws if there is none.
     */
    private fun titleMenu(f: Fragment, item: String) {
        titleIcon(f)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val list = views(popup.contentView).filterIsInstance<ListView>().first()
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == item }
        list.performItemClick(null, position, list.adapter.getItemId(position))
    }

    /**
     * Collects the view tree depth first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** A downward drag on the list, as a pull-to-refresh. */
    private fun pullToRefresh(f: Fragment) {
        // The drag runs down the middle of the layout's width.
        val layout = f.requireView().findViewById<SwipeRefreshLayout>(R.id.llpulltorefresh)
        val x = layout.width / 2f
        fun send(action: Int, y: Float) {
            val event = MotionEvent.obtain(0, 0, action, x, y, 0)
            layout.dispatchTouchEvent(event)
            event.recycle()
        }
        // Twenty moves of 40 px each take the pointer from y 10 to 810, an 800 px drag.
        send(MotionEvent.ACTION_DOWN, 10f)
        for (step in 1..20) send(MotionEvent.ACTION_MOVE, 10f + step * 40f)
        send(MotionEvent.ACTION_UP, 810f)
        // The drag alone must start refreshing before the listener is called by hand.
        assertTrue(layout.isRefreshing)
        // The spinner's animation ends in the refresh; Robolectric draws no frames, so its end,
        // which calls the listener, is played here.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Both !! fail if the player service or its player has not been created.
     */
    private fun player() = PlayerFragment3Service.getInstance()!!.getplayerInstance()!!

    /**
     * The URI of each item in the player's queue, in queue order.
     */
    private fun uris(): List<String> =
        (0 until player().mediaItemCount).map { player().getMediaItemAt(it).playbackProperties!!.uri.toString() }

    /**
     * Mode 0 is MODE_PRIVATE; "userpref" holds both Downloads and DownloadedTrackIds.
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("userpref", 0)

    /** The track ids of a book in the stored downloads, in stored order. */
    private fun storedTracks(bookId: String): List<String> {
        val json = prefs().getString("Downloads", "")!!
        if (json.isEmpty() || !JSONObject(json).has(bookId)) return emptyList()
        val tracks = JSONObject(json).getJSONObject(bookId).getJSONArray("tracks")
        return (0 until tracks.length()).map { tracks.getJSONObject(it).getString("TrackID") }
    }

    /**
     * A stored track lives at filesDir/Downloads/<bookId>/<trackId>, for example
     * Downloads/1001/100102.
     */
    private fun trackFile(bookId: String, trackId: String) =
        File(RuntimeEnvironment.getApplication().filesDir, "Downloads/$bookId/$trackId")
}
