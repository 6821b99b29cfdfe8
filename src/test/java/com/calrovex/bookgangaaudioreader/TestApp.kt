package com.calrovex.bookgangaaudioreader

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrovex.bookgangaaudioreader.ui.player.PlayerFragment3Service
import gateway.Gateway
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What every app test shares: the stand-in gateway, which the app reaches through gateway.url. */
object TestApp {
    val gateway: Gateway by lazy {
        // Retrofit and OkHttp tell Android by this name; on it, Retrofit answers on the main thread.
        System.setProperty("java.vm.name", "Dalvik")
        Gateway.start(0).also { System.setProperty("gateway.url", it.baseUrl()) }
    }

    /** Runs the main looper (Retrofit and LiveData answer there) until condition holds. */
    fun idleUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    /** Lets delayed main-looper work (the splash's 2 s) run. */
    fun advance(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /**
     * Starts the app as its launcher does: the manifest's launch intent names the activity. The
     * host's part is done first: the playback service is created and handed to bindService.
     */
    fun launch(intent: Intent? = null): MainActivity {
        gateway
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(PlayerFragment3Service::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PlayerFragment3Service::class.java), service.onBind(null))
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Class.forName(launch.component?.className ?: MainActivity::class.java.name)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(activity as Class<MainActivity>, launch).setup().get()
    }

    /** The texts of the visible TextViews under view, in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)
}

/** Base of the app tests: MyApplication starts Koin for each test, so each test stops it. */
abstract class AppTestBase {
    @org.junit.After
    fun stopKoinAfterTest() {
        org.koin.core.context.stopKoin()
    }
}
