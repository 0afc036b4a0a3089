/*
 * Runs one Robolectric test, AppSession.run, under JUnitCore and turns its outcome into the
 * process exit code. The session starts the local backend before the activity, so the app's first
 * requests reach it. It then lets the main looper settle, prints the decor view tree with one
 * indented line per view, and renders the same tree into a PNG.
 */
package neo.android.ctscroge.tjb

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import neo.android.ctscroge.tjb.main.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * Starts the app without a device (README): Robolectric runs only inside a JUnit runner, so main() hands
 * [AppSession] (not a test of the suite) to JUnitCore; it starts the backend's replacement on 127.0.0.1
 * (stubs/backend), launches MainActivity, prints the view tree and writes target/screenshot.png.
 */
object LaunchMain {
    @JvmStatic
    fun main(args: Array<String>) {
        // Set before the run starts, so the Robolectric runner built for AppSession sees it when
        // it prepares its Android classes.
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        val result = JUnitCore().run(AppSession::class.java)
        result.failures.forEach { println(it.trace) }
        println("app session: ${if (result.wasSuccessful()) "ok" else "FAILED"}")
        // Exit code 0 only when the session passed, so a calling script can tell a failed launch.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppSession {
    @Test
    fun run() {
        backend.BackendServer.startForApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs what the activity posted to the main looper during setup, so the dump and the
        // picture show the settled screen.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        dump(root, 0)
        val out = File(System.getProperty("screenshot", "target/screenshot.png"))
        // A view that is not laid out has width or height 0, which createBitmap rejects;
        // coerceAtLeast(1) keeps the bitmap at least 1x1.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        out.parentFile?.mkdirs()
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath} (${bmp.width}x${bmp.height})")
    }

    private fun dump(v: View, depth: Int) {
        // An id with no resource entry name prints as #?, and a view with no id prints no id at
        // all.
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("?") else ""
        val text = (v as? android.widget.TextView)?.text?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + (if (id.isNotEmpty()) " #$id" else "") + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
