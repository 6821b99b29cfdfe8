/*
 * Inflates every generated view-binding class under the app theme. A failure names the binding and
 * its cause.
 */
package com.calrovex.bookgangaaudioreader

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LayoutsTest : AppTestBase() {
    /** Every binding class inflates its layout and finds each view it names, with its type. */
    @Test
    fun everyBindingInflates() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // Lists the binding classes from a directory on the test classpath. This works only while
        // the classes sit in a folder, not in a jar.
        val dir = File(javaClass.classLoader!!.getResource("com/calrovex/bookgangaaudioreader/databinding")!!.toURI())
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
        // Guards against an empty listing passing with no checks.
        assertTrue(names.size > 60)
        for (name in names) {
            val binding = Class.forName("com.calrovex.bookgangaaudioreader.databinding.$name")
            try {
                binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            } catch (e: Exception) {
                // The reflective invoke wraps the inflate error, so its cause is reported instead.
                throw AssertionError("$name does not inflate", e.cause ?: e)
            }
        }
    }
}
