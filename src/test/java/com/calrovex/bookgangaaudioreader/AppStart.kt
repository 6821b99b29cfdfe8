package com.calrovex.bookgangaaudioreader

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not a test: surefire leaves it out of `mvn test`): starts the
 * stand-in gateway, launches the app through its manifest, lets the splash pass, writes a PNG of
 * the screen to target/ and prints the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTestBase() {
    @Test
    fun start() {
        println("gateway: " + TestApp.gateway.baseUrl())
        val activity = TestApp.launch()
        TestApp.advance(2500)
        TestApp.idleUntil { TestApp.texts(activity).size > 6 }
        // The covers load on Glide's threads, then cross-fade in over drawn frames.
        repeat(60) {
            TestApp.frames(activity, 32)
            Thread.sleep(20)
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png", "target/start.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: " + png.absolutePath)
        TestApp.texts(activity).forEach { println("text: $it") }
    }
}
