package com.calrovex.bookgangaaudioreader

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrovex.bookgangaaudioreader.buybooks.DataBaseHelper
import com.calrovex.bookgangaaudioreader.ui.player.PlayerFragment3Service
import gateway.Gateway
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/** What every app test shares: the stand-in gateway, which the app reaches through gateway.url. */
object TestApp {
    val gateway: Gateway by lazy {
        // Retrofit and OkHttp tell Android by this name; on it, Retrofit answers on the main thread.
        System.setProperty("java.vm.name", "Dalvik")
        Gateway.start(0).also { System.setProperty("gateway.url", it.baseUrl()) }
    }

    val app get() = RuntimeEnvironment.getApplication()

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

    /** Advances time frame by frame, drawing the screen each frame as a display does. */
    fun frames(activity: Activity, millis: Long) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(1, root.width), maxOf(1, root.height), Bitmap.Config.ARGB_8888)
        repeat((millis / 16).toInt()) {
            advance(16)
            root.draw(Canvas(bitmap))
        }
    }

    /**
     * Starts the app as its launcher does: the manifest's launch intent names the activity. The
     * host's part is done first: the playback service is created and handed to bindService.
     */
    fun launch(intent: Intent? = null): MainActivity {
        gateway
        val app = RuntimeEnvironment.getApplication()
        // On a device DB_PATH is the app's databases folder; here that folder lies elsewhere.
        DataBaseHelper.DB_PATH = app.getDatabasePath(DataBaseHelper.DB_NAME).parent + "/"
        // A device always has an ANDROID_ID; Robolectric's is unset.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2d9c1e7a3b4d60")
        val service = Robolectric.buildService(PlayerFragment3Service::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PlayerFragment3Service::class.java), service.onBind(null))
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Class.forName(launch.component?.className ?: MainActivity::class.java.name)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(activity as Class<MainActivity>, launch).setup().get()
    }

    /** Posts one Action to the gateway as the app does, for a test's own set-up. */
    fun post(form: Map<String, String>): String {
        val body = form.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        val connection = URL(gateway.baseUrl() + "/home/IBookGangaGatewayNew").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    /** A user registered on the gateway and stored as a login stores it; call before launch. */
    fun signIn(email: String, password: String = "secret1") {
        post(mapOf("Action" to "REGISTER_USER", "FirstName" to "Asha", "LastName" to "Rao", "Email" to email,
            "Password" to password, "CountryId" to "5634274459906208317", "Gender" to "1"))
        val login = post(mapOf("Action" to "LOGIN", "Username" to email, "Password" to password))
        RuntimeEnvironment.getApplication().getSharedPreferences("UserPref", 0).edit()
            .putString("username", email).putString("password", password).putString("email", email)
            .putString("PasswordLastModifiedDate", JSONObject(login).getString("PasswordLastModifiedDate"))
            .commit()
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

/**
 * Base of the app tests: MyApplication starts Koin for each test, so each test stops it, and the
 * playback service a launch created ends with the test, as the system would end it.
 */
abstract class AppTestBase {
    @org.junit.After
    fun stopKoinAfterTest() {
        PlayerFragment3Service.getInstance()?.onDestroy()
        org.koin.core.context.stopKoin()
    }
}
