/*
 * Runs the app's player screens end to end under Robolectric, with a real ExoPlayer streaming
 * tracks from the test gateway. Each test starts the app, gives MainViewModel a queue (through the
 * book detail screen, setData or setAudioItemPlaylist), then waits on the view model's player with
 * playUntil or queued. The mini player, the expanded panel, the lyrics screen and the service's
 * notification are then checked against that player's state. The sliding panel only moves while
 * the window is drawn, so frames must run after each tap that opens or closes it. endService
 * destroys the service after each test so that its player is released before the next test starts.
 */
package com.calrovex.bookgangaaudioreader.player

import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.calrovex.bookgangaaudioreader.AppTestBase
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.MainViewModel
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.TestApp
import com.calrovex.bookgangaaudioreader.model.freebooks.BookTracks
import com.calrovex.bookgangaaudioreader.model.freebooks.FreeBooksResponse
import com.calrovex.bookgangaaudioreader.model.playlist.PLaylistTracks
import com.calrovex.bookgangaaudioreader.model.playlist.PlaylistResponse
import com.calrovex.bookgangaaudioreader.ui.FreeBooks.BookDetailFragment
import com.calrovex.bookgangaaudioreader.ui.player.ActivityLyrics
import com.calrovex.bookgangaaudioreader.ui.player.AudioItemFree
import com.calrovex.bookgangaaudioreader.ui.player.AudioItemPlaylist
import com.calrovex.bookgangaaudioreader.ui.player.PlayerFragment3Service
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.gson.Gson
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.net.URL
import java.time.Duration

/**
 * The player runs for real: ExoPlayer streams the gateway's WAV tracks on its own playback thread,
 * which waits on Robolectric's clock, and plays them into Robolectric's AudioTrack.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerTest : AppTestBase() {

    /** Moves the clock on in small steps, so that the playback thread works, until condition holds. */
    private fun playUntil(condition: () -> Boolean) {
        // The deadline uses wall-clock time, not Robolectric's clock, because the playback thread
        // runs in real time; after 15 s the check fails the test.
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "player condition not met" }
            // Each pass moves the main looper on by 10 ms of virtual time, then sleeps 2 ms of
            // real time so the playback thread can handle what the main thread posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
    }

    /** Draws frames as a screen does: the sliding panel moves in computeScroll, run while drawing. */
    private fun frames(activity: MainActivity) {
        // The decor view must already be laid out: Bitmap.createBitmap throws for a width or
        // height of zero.
        val root = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        // 40 frames of 16 ms each move the clock on by 640 ms, and root.draw calls computeScroll
        // on each frame, which is where the panel steps its animation.
        repeat(40) {
            TestApp.advance(16)
            root.draw(canvas)
        }
    }

    private fun started(): Pair<MainActivity, MainViewModel> {
        // TestApp.advance(2500) runs before the view model is read. ViewModelProvider on the
        // activity returns the same MainViewModel instance that the activity uses.
        val activity = TestApp.launch()
        TestApp.advance(2500)
        return activity to ViewModelProvider(activity).get(MainViewModel::class.java)
    }

    private fun queued(vm: MainViewModel): SimpleExoPlayer {
        // While the player is still null the Elvis operator gives 0, so this waits both for the
        // player to exist and for it to hold at least one item.
        TestApp.idleUntil { vm.player?.mediaItemCount ?: 0 > 0 }
        return vm.player!!
    }

    /**
     * Both conditions are needed: STATE_READY alone still holds while the player is paused, and
     * isPlaying also needs buffered media.
     */
    private fun playing(vm: MainViewModel): SimpleExoPlayer = queued(vm).also { player ->
        playUntil { player.playbackState == Player.STATE_READY && player.isPlaying }
    }

    /**
     * The search starts at fragcontainer, so only views inside the player's container are found,
     * even when other screens use the same ids.
     */
    private fun <T : View> MainActivity.player(id: Int): T = findViewById<View>(R.id.fragcontainer).findViewById(id)

    /**
     * VeilRecyclerFrameView wraps the real RecyclerView, and getRecyclerView returns it so its
     * child rows can be read and clicked.
     */
    private fun recycler(screen: Fragment): RecyclerView =
        screen.requireView().findViewById<VeilRecyclerFrameView>(R.id.recyclerview).getRecyclerView()

    /** Opens the first book of the Free Books grid and waits for its tracks. */
    private fun openFirstBook(activity: MainActivity): BookDetailFragment {
        // At start the primary navigation fragment is taken to be the Free Books grid.
        val free = activity.supportFragmentManager.primaryNavigationFragment!!
        TestApp.idleUntil { recycler(free).childCount > 0 }
        // Only rows that are laid out are children of the RecyclerView, so the wait above must
        // hold before getChildAt(0) can be used.
        recycler(free).getChildAt(0).performClick()
        TestApp.idleUntil { activity.supportFragmentManager.findFragmentByTag("Bookdetail")?.isVisible == true }
        val detail = activity.supportFragmentManager.findFragmentByTag("Bookdetail") as BookDetailFragment
        TestApp.idleUntil { recycler(detail).childCount > 0 }
        return detail
    }

    /** A free book and its tracks, as the gateway gives them to the books screens. */
    private fun book(id: String, position: Int = 0): AudioItemFree {
        // Both gateway requests send empty filters and credentials, the same fields the books
        // screens send.
        val books = Gson().fromJson(TestApp.post(mapOf("Action" to "GET_FREE_BOOKS", "BookTitle" to "",
            "Username" to "", "Password" to "", "SortBy" to "")), FreeBooksResponse::class.java)
        val tracks = Gson().fromJson(TestApp.post(mapOf("Action" to "GET_TRACK_LIST_FOR_BOOK", "BookId" to id,
            "Username" to "", "Password" to "")), BookTracks::class.java)
        // The book is chosen by bookId, so first throws NoSuchElementException if the gateway has
        // no book with that id. The list holds nullable items, which is why each access uses !!.
        return AudioItemFree(books.dtData!!.dtBooks!!.first { it!!.bookId == id }!!, tracks.dtData!!, true, position)
    }

    /**
     * A single pixel is compared rather than whole bitmaps, so the decoded cover and the displayed
     * bitmap need not be the same size.
     */
    private fun centre(bitmap: Bitmap) = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)

    /**
     * getInstance returns null when no test started the service, and the safe call then skips the
     * call to onDestroy.
     */
    @After
    fun endService() {
        // As when the app ends: the service is destroyed and releases its player.
        PlayerFragment3Service.getInstance()?.onDestroy()
    }

    /** J15: Play on a free book's detail fills the mini player; pause and a tap on it work. */
    @Test
    fun playOnBookDetailFillsTheMiniPlayer() {
        // Queues a book through the UI: the Play button on the first book's detail screen.
        val (activity, vm) = started()
        val detail = openFirstBook(activity)
        detail.requireView().findViewById<View>(R.id.btplayonline).performClick()
        val player = playing(vm)
        val tracks = detail.tracklistAdapter.listData
        // The queued address is built from the gateway base, the book id and the file name of the
        // first track, so the app is expected to stream rather than play a local file.
        assertEquals(TestApp.gateway.baseUrl() + "/Source/Raw/" + detail.book.bookId + "/" + tracks[0].fileName,
            player.getMediaItemAt(0).playbackProperties!!.uri.toString())

        activity.player<View>(R.id.playerview2).findViewById<View>(R.id.exo_pause).performClick()
        // A condition that is always true runs just one idle pass, which lets the pause click be
        // handled before playWhenReady is read.
        TestApp.idleUntil { true }
        assertFalse(player.playWhenReady)
        // The expected texts come from the track at the player's current window, so the check
        // holds whichever track is playing when the pause lands.
        val current = tracks[player.currentWindowIndex]
        val title = activity.player<TextView>(R.id.tvminiplayertracktitle)
        assertEquals(current.trackName, title.text.toString())
        assertEquals(current.artistName, activity.player<TextView>(R.id.tvminiplayerartist).text.toString())
        assertTrue(title.isSelected)
        val cover = URL(ConnectivityUtils.ImgUrl + detail.book.smallImageURL).openStream().use { BitmapFactory.decodeStream(it) }
        val mini = activity.player<ImageView>(R.id.ivminiplayer)
        // The cover loads asynchronously, so this polls until the mini player's bitmap shows the
        // same centre pixel as the cover fetched directly from the image server.
        TestApp.idleUntil { (mini.drawable as? BitmapDrawable)?.bitmap?.let(::centre) == centre(cover) }
        assertTrue(mini.isShown)
        // The notification gets the same cover as its artwork.
        TestApp.idleUntil { shadowOf(PlayerFragment3Service.getInstance()!!).lastForegroundNotification.getLargeIcon() != null }

        frames(activity)
        val panel = activity.findViewById<SlidingUpPanelLayout>(R.id.slidingpanel)
        assertEquals(PanelState.COLLAPSED, panel.panelState)
        val bar = activity.player<View>(R.id.playerview2).findViewById<View>(R.id.exo_progress)
        // A down and an up at 80% of the bar's width make a tap that seeks. The check below
        // accepts a range of positions because the target follows both the bar's width and the
        // track's length.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.width * 0.8f, bar.height / 2f, 0))
        }
        // The time bar reports its position through its accessibility description, which changes
        // once the seek has been applied.
        TestApp.idleUntil { bar.createAccessibilityNodeInfo().contentDescription == "00:01" }
        assertTrue(player.currentPosition in 1000..1499)
        // A tap on the collapsed player view expands the panel, and frames lets the animation
        // finish before its state is read.
        activity.player<View>(R.id.playerview2).performClick()
        frames(activity)
        assertEquals(PanelState.EXPANDED, panel.panelState)
    }

    /** J16: the expanded player: collapse, previous/next, volume, the next track at a track's end. */
    @Test
    fun expandedPlayerControlsTheQueue() {
        val (activity, vm) = started()
        val book = book("1001")
        // Feeds the queue straight into the view model, skipping the book screens.
        vm.setData(book)
        val player = playing(vm)
        frames(activity)
        activity.player<View>(R.id.playerview2).performClick()
        frames(activity)
        val panel = activity.findViewById<SlidingUpPanelLayout>(R.id.slidingpanel)
        assertEquals(PanelState.EXPANDED, panel.panelState)
        // The expanded state hides the bottom navigation and leaves the player toolbar fully
        // transparent.
        assertFalse(activity.navView.isShown)
        assertEquals(0f, activity.player<View>(R.id.musicPlayerToolBar).alpha)

        // Pausing keeps the clicks below from racing with a track ending on its own.
        player.pause()
        val controls = activity.player<View>(R.id.playerview)
        controls.findViewById<View>(R.id.exo_next).performClick()
        val next = player.currentWindowIndex
        controls.findViewById<View>(R.id.exo_prev).performClick()
        controls.findViewById<View>(R.id.exo_prev).performClick()
        // Two steps back in a three-item queue land where one step forward would. For example,
        // next leaves index 1; back gives 0, then 2, and (1 + 1) % 3 = 2.
        assertEquals((next + 1) % 3, player.currentWindowIndex)
        activity.player<SeekBar>(R.id.volumeseekbar).progress = 3
        // Setting progress on the seek bar changes the system music volume through AudioManager,
        // which Robolectric's shadow records.
        assertEquals(3, activity.getSystemService(AudioManager::class.java).getStreamVolume(AudioManager.STREAM_MUSIC))

        activity.player<View>(R.id.imageView8).performClick()
        frames(activity)
        assertEquals(PanelState.COLLAPSED, panel.panelState)
        assertTrue(activity.navView.isShown)

        // From here playback runs until the current track ends by itself, so the test waits for
        // the next index (mod 3) with playback still running.
        val from = player.currentWindowIndex
        player.play()
        playUntil { player.currentWindowIndex == (from + 1) % 3 && player.isPlaying }
        val track = book.tracks.dtTracks!![player.currentWindowIndex]
        assertEquals(track.trackName, activity.player<TextView>(R.id.tvminiplayertracktitle).text.toString())
        // The view model records which track is playing by its trackID, after the mini player has
        // been updated.
        TestApp.idleUntil { vm.currentPlayingSong.value == track.trackID }
    }

    /** J16: a track with lyrics shows them instead of the cover, sized with "+"/"-", and full screen. */
    @Test
    fun lyricsTrackHidesTheCover() {
        val (activity, vm) = started()
        // Position 0 is passed, and the loop below steps to window 0, which is the track that has
        // lyrics.
        vm.setData(book("1001", 0))
        val player = queued(vm)
        player.pause()
        frames(activity)
        val next = activity.player<View>(R.id.playerview).findViewById<View>(R.id.exo_next)
        // Next clicks move through the queue, assuming it wraps, until window 0 is current. The
        // player is paused, so no track ends by itself in the meantime.
        while (player.currentWindowIndex != 0) next.performClick()
        val lyrics = activity.player<TextView>(R.id.tvlyrics)
        assertTrue(lyrics.isShown)
        assertEquals("The boatman sang at dawn, the river carried the song.", lyrics.text.toString())
        assertEquals(View.GONE, activity.player<View>(R.id.imageView4).visibility)
        activity.player<View>(R.id.tvincreasefont).performClick()
        // One tap on "+" gives a text size of 31 px. The full-screen view below is expected to
        // reach the same size after one tap.
        assertEquals(31f, lyrics.textSize)

        activity.player<View>(R.id.tvlargeview).performClick()
        // The lyrics screen is not started by Robolectric itself. It is built from the intent the
        // activity sent, as the system would build it.
        val intent = shadowOf(activity).nextStartedActivity
        val screen = Robolectric.buildActivity(ActivityLyrics::class.java, intent).setup().get()
        assertEquals("The Boatman", screen.supportActionBar!!.title)
        val full = screen.findViewById<TextView>(R.id.tvlyrics)
        assertEquals(lyrics.text.toString(), full.text.toString())
        screen.findViewById<View>(R.id.tvincreasefont).performClick()
        assertEquals(31f, full.textSize)
        // The Home button finishes the lyrics screen.
        shadowOf(screen).clickMenuItem(android.R.id.home)
        assertTrue(screen.isFinishing)

        next.performClick()
        // A track without lyrics brings the cover back, and the lyrics view is hidden.
        TestApp.idleUntil { activity.player<View>(R.id.imageView4).isShown }
        assertFalse(lyrics.isShown)
    }

    /** J16 branch: a tap on a track of the book already queued only seeks, and the list marks it. */
    @Test
    fun singleTrackTapOnTheSameBookOnlySeeks() {
        val (activity, vm) = started()
        val detail = openFirstBook(activity)
        detail.requireView().findViewById<View>(R.id.btplayonline).performClick()
        val player = queued(vm)
        player.pause()
        // The queue's first item is kept, so that assertSame below can show the queue was not
        // rebuilt when a row is tapped.
        val queue = player.getMediaItemAt(0)
        recycler(detail).getChildAt(1).performClick()
        playUntil { player.currentWindowIndex == 1 }
        // The same MediaItem instance at index 0 means the tap only moved within the existing
        // queue; it did not set a new list.
        assertSame(queue, player.getMediaItemAt(0))
        // The playing mark moves to row 1, and row 0 loses it.
        playUntil { recycler(detail).getChildAt(1).findViewById<View>(R.id.ivplaying).isShown }
        assertFalse(recycler(detail).getChildAt(0).findViewById<View>(R.id.ivplaying).isShown)
    }

    /** The screen made again, as on a rotation, while a book is queued: the queue stays. */
    @Test
    fun recreatedScreenKeepsTheQueue() {
        val (activity, vm) = started()
        vm.setData(book("1001"))
        val player = queued(vm)
        // The player belongs to the view model, which outlives the activity being made again, so
        // the same player object is checked afterwards.
        activity.recreate()
        TestApp.idleUntil { true }
        assertEquals(3, player.mediaItemCount)
    }

    /** Each stop and start of the app reconnects the player screen without adding a listener. */
    @Test
    fun restartsAddNoPlayerListeners() {
        val (activity, vm) = started()
        vm.setData(book("1001"))
        val player = queued(vm)
        // Reads ExoPlayer's inner listener set by reflection. The field names "player" and
        // "listeners" must match the library's internals, or getField throws.
        val set = ReflectionHelpers.getField<Any>(ReflectionHelpers.getField<Any>(player, "player"), "listeners")
        val count = { ReflectionHelpers.getField<Collection<*>>(set, "listeners").size }
        val before = count()
        val controller = ReflectionHelpers.getField<ActivityController<*>>(shadowOf(activity), "controller")
        repeat(2) {
            // The activity's own controller runs the full lifecycle, so the player screen is
            // disconnected and reconnected twice.
            controller.pause().stop().start().resume()
            TestApp.idleUntil { true }
        }
        assertEquals(before, count())
    }

    /** J17: a playlist plays in the foreground service; its notification shows and controls it. */
    @Test
    fun playlistNotificationControlsTheService() {
        // A fresh address from nanoTime gives each run a new user on the gateway.
        val email = "player-${System.nanoTime()}@example.com"
        TestApp.signIn(email)
        val login = mapOf("Username" to email, "Password" to "secret1")
        // The new playlist's id comes back in PlayListId and is used for the track requests and
        // for picking this playlist out of the profile list.
        val id = JSONObject(TestApp.post(login + mapOf("Action" to "ADD_PLAYLIST", "PlayListname" to "Evening", "AccessLevel" to "3")))
            .getString("PlayListId")
        for (track in listOf("100102", "100201")) {
            TestApp.post(login + mapOf("Action" to "ADD_TRACK_TO_PLAYLIST", "PlayListId" to id, "TrackId" to track))
        }
        val playlist = Gson().fromJson(TestApp.post(login + mapOf("Action" to "GET_PLAYLIST_FOR_PROFILE", "SearchText" to "",
            "SortBy" to "1")), PlaylistResponse::class.java).dtData!!.dtPlaylist!!.first { it!!.playListId == id }!!
        // The colour is set only on the local object, and it is expected to tint the placeholder
        // shown when there is no cover image.
        playlist.colorCode = Color.rgb(40, 90, 160)
        val tracks = Gson().fromJson(TestApp.post(login + mapOf("Action" to "GET_TRACKLIST_BY_PLAYLIST_ID", "PlayListId" to id)),
            PLaylistTracks::class.java).dtData__!!.dtTracks!!.map { it!! }
        val (activity, vm) = started()
        // Queue position 1 is given, so the test expects the address of the second track at index
        // 1 of the queue.
        vm.setAudioItemPlaylist(AudioItemPlaylist(playlist, ArrayList(tracks), true, 1))
        val player = playing(vm)
        assertEquals(TestApp.gateway.baseUrl() + "/Source/Raw/1002/100201.wav", player.getMediaItemAt(1).playbackProperties!!.uri.toString())
        player.pause()
        val placeholder = activity.player<ImageView>(R.id.tvnoImg)
        TestApp.idleUntil { placeholder.isShown }
        assertEquals(playlist.colorCode, placeholder.backgroundTintList!!.defaultColor)

        val service = PlayerFragment3Service.getInstance()!!
        val manager = activity.getSystemService(NotificationManager::class.java)
        assertEquals("Playback", manager.getNotificationChannel(ConnectivityUtils.PLAYBACK_CHANNEL_ID).name)
        // The service must have been started in the foreground with this notification id.
        assertEquals(45881, shadowOf(service).lastForegroundNotificationId)
        val notification = { shadowOf(service).lastForegroundNotification }
        // The notification's title and text are read from its standard extras keys.
        val shown = { listOf(notification().extras.getString("android.title"), notification().extras.getString("android.text")) }
        val current = tracks[player.currentWindowIndex]
        TestApp.idleUntil { shown() == listOf(current.trackName, current.artistName) }
        assertEquals(ConnectivityUtils.PLAYBACK_CHANNEL_ID, notification().channelId)

        notification().actions.first { it.title == "Previous" }.actionIntent.send()
        // With two tracks, one step back wraps to the other track: for current index 1 it gives
        // index 0, and for 0 it gives 1, which is (i + 1) % 2.
        val previous = tracks[(tracks.indexOf(current) + 1) % 2]
        TestApp.idleUntil { shown() == listOf(previous.trackName, previous.artistName) }
        notification().contentIntent.send()
        // The content intent reopens MainActivity, and the application's shadow records the start.
        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // Dismissing the notification through its delete intent makes the service stop itself.
        notification().deleteIntent.send()
        TestApp.idleUntil { shadowOf(service).isStoppedBySelf }
    }
}
