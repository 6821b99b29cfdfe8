/*
 * Checks the main screen's start and navigation under Robolectric: the splash and the settings
 * stored from the gateway's APP_STARTED answer, the bottom tabs and their fragments, the order in
 * which back steps out of the player and a book detail, and logout when the password changed
 * elsewhere. Each test launches the app through TestApp and advances the clock past the 2500 ms
 * splash before looking at the screen that is shown.
 */
package com.calrovex.bookgangaaudioreader.main

import android.database.sqlite.SQLiteDatabase
import com.calrovex.bookgangaaudioreader.AppTestBase
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.TestApp
import com.calrovex.bookgangaaudioreader.buybooks.DataBaseHelper
import com.calrovex.bookgangaaudioreader.ui.FreeBooks.BookDetailFragment
import com.calrovex.bookgangaaudioreader.ui.FreeBooks.FreeBooksFragment
import com.calrovex.bookgangaaudioreader.ui.FreeBooks.PurchasedBooksFragment
import com.calrovex.bookgangaaudioreader.ui.downloads.DownloadFragment
import com.calrovex.bookgangaaudioreader.ui.more.MoreFragment
import com.calrovex.bookgangaaudioreader.ui.player.PlayerFragment3
import com.calrovex.bookgangaaudioreader.ui.playlist.PlylistFragment
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainTest : AppTestBase() {
    /**
     * The primary navigation fragment is taken as the screen now on show.
     */
    private fun MainActivity.shown() = supportFragmentManager.primaryNavigationFragment

    /** J1: the splash shows, APP_STARTED sets the paths and limit, then Free Books shows. */
    @Test
    fun startStoresWhatTheGatewaySaysThenShowsFreeBooks() {
        ConnectivityUtils.betaurlForTrackPlay = ""
        val activity = TestApp.launch()
        // The splash dialog is showing right after launch.
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.dialog))
        TestApp.idleUntil { ConnectivityUtils.betaurlForTrackPlay != "" }
        // The track path is the gateway's base URL plus /Source/Raw/.
        assertEquals(TestApp.gateway.baseUrl() + "/Source/Raw/", ConnectivityUtils.betaurlForTrackPlay)
        assertEquals(5, ConnectivityUtils.getDefaultMBFromByteString())
        TestApp.advance(2500)
        assertTrue(shadowOf(activity.dialog).hasBeenDismissed())
        assertTrue(activity.shown() is FreeBooksFragment)
        // Opens the app's database file directly.
        val db = SQLiteDatabase.openDatabase(DataBaseHelper.DB_PATH + DataBaseHelper.DB_NAME, null, 0)
        // The settings table holds exactly one UID row, and the cart starts empty.
        db.rawQuery("SELECT UID FROM settings", null).use { assertEquals(1, it.count) }
        db.rawQuery("SELECT * FROM MyCart", null).use { assertEquals(0, it.count) }
    }

    /** J2: each tab shows its screen, one instance per tab, and the player keeps its container. */
    @Test
    fun bottomTabsShowTheirScreens() {
        val activity = TestApp.launch()
        TestApp.advance(2500)
        val free = activity.shown()
        val tabs = mapOf(
            R.id.navigation_purchasedbooks to PurchasedBooksFragment::class.java,
            R.id.navigation_playlists to PlylistFragment::class.java,
            R.id.navigation_download to DownloadFragment::class.java,
            R.id.navigation_more to MoreFragment::class.java,
            R.id.navigation_freebooks to FreeBooksFragment::class.java)
        for ((item, screen) in tabs) {
            activity.navView.findViewById<android.view.View>(item).performClick()
            // Waits until the fragment of each tab's class is shown.
            TestApp.idleUntil { screen.isInstance(activity.shown()) }
            assertTrue(activity.shown()!!.isVisible)
        }
        assertSame(free, activity.shown())
        activity.navView.findViewById<android.view.View>(R.id.navigation_freebooks).performClick()
        // Selecting the current tab again keeps the same instance.
        assertSame(free, activity.shown())
        // The player stays in its own container whichever tab is shown.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragcontainer) is PlayerFragment3)
    }

    /** J3: back collapses the player, then leaves a book detail for its list, then closes. */
    @Test
    fun backCollapsesPlayerThenLeavesDetailThenCloses() {
        val activity = TestApp.launch()
        TestApp.advance(2500)
        activity.changeFragment(BookDetailFragment(), "Bookdetail", "Free Books", false)
        activity.showSlidingPanel()
        // Advances 1000 ms of frames so the panel's slide can finish.
        TestApp.frames(activity, 1000)
        activity.ExpandedPanel()
        TestApp.frames(activity, 1000)
        val panel = activity.findViewById<SlidingUpPanelLayout>(R.id.slidingpanel)
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.panelState)
        // The first back only collapses the panel; the detail stays.
        activity.onBackPressed()
        TestApp.frames(activity, 1000)
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.panelState)
        assertTrue(activity.shown() is BookDetailFragment)
        activity.onBackPressed()
        // The second back returns to the list without finishing.
        assertTrue(activity.shown() is FreeBooksFragment)
        assertFalse(activity.isFinishing)
        // The third back finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** J6: a password changed elsewhere logs the user out at the next start; no change keeps them. */
    @Test
    fun newerPasswordDateLogsOutAtStart() {
        TestApp.signIn("moved@example.com", "old1")
        // The password is changed at the gateway, which makes the stored login stale.
        TestApp.post(mapOf("Action" to "CHANGE_PASSWORD", "Username" to "moved@example.com",
            "Password" to "old1", "OldPassword" to "old1", "NewPassword" to "new1"))
        TestApp.launch()
        TestApp.idleUntil { !ConnectivityUtils.isLoggedIn() }
        // At the next start the user is logged out and the stored username is cleared.
        assertEquals("", ConnectivityUtils.getDataFRomKey(TestApp.app, "username"))

        TestApp.signIn("stays@example.com", "same1")
        val activity = TestApp.launch()
        // Advancing inside the wait lets the splash timer run until its dialog is dismissed.
        TestApp.idleUntil { TestApp.advance(100); shadowOf(activity.dialog).hasBeenDismissed() }
        assertTrue(ConnectivityUtils.isLoggedIn())
        // With the password unchanged, the login and username stay.
        assertEquals("stays@example.com", ConnectivityUtils.username)
    }
}
