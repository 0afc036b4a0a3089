/*
 * Exercises the small app-wide helpers under Robolectric: file copy and delete, opening files and
 * apps through intents, manifest meta-data, permission dialogs and cooldowns, touch-area widening,
 * time arithmetic, text highlighting and view extensions. Tests that launch activities or click
 * dialog buttons idle the main looper so that posted work runs before the asserts. Files live in a
 * TemporaryFolder, which JUnit removes after each test.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.settings.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    /**
     * A fresh folder per test, so the names a.txt and doc.pdf never collide between tests.
     */
    @get:Rule val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()

    /** The cipher's transformation is a hidden string, so decryption stops at Cipher.getInstance and answers "". */
    @Test
    fun cipherHelpersStopAtTheHiddenTransformation() {
        // Whatever the input, decryption fails before it starts, and the helper answers with the
        // empty string instead of throwing.
        assertEquals("", "c2VjcmV0".decryptWithIv("0123456789abcdef"))
    }

    /** Copy, refuse to overwrite, delete files but not folders. */
    @Test
    fun fileCopyAndDelete() {
        val src = temp.newFile("a.txt").apply { writeText("new") }
        val dest = File(temp.root, "out/b.txt")
        // The destination's parent folder "out" does not exist yet, so the copy succeeds only if
        // copyFile creates it.
        assertTrue(FileUtils.copyFile(src, dest, false))
        assertEquals("new", dest.readText())

        dest.writeText("old")
        // With overwrite false, an existing destination makes the copy return false and leaves the
        // old text in place.
        assertFalse(FileUtils.copyFile(src, dest, false))
        assertEquals("old", dest.readText())
        assertTrue(FileUtils.copyFile(src, dest, true))
        assertEquals("new", dest.readText())
        // A missing source gives false even when overwriting is allowed.
        assertFalse(FileUtils.copyFile(File(temp.root, "missing"), dest, true))

        // deleteFile refuses a directory, so the temporary root survives.
        assertFalse(FileUtils.deleteFile(temp.root))
        assertTrue(FileUtils.deletePath(dest.path))
        assertFalse(dest.exists())
        // Deleting a file that is already gone still answers true.
        assertTrue(FileUtils.deleteFile(dest))
        // A null path gives false instead of throwing.
        assertFalse(FileUtils.deletePath(null))
    }

    @Test
    fun openFileAsksForAViewer() {
        val file = temp.newFile("doc.pdf")
        // The application context is not an activity, so the view intent must carry
        // FLAG_ACTIVITY_NEW_TASK, which is checked below.
        FileUtils.openFile(app, file)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Uri.fromFile(file), intent.data)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    /** Application meta-data, or null. */
    @Test
    fun manifestMetaData() {
        // Puts a meta-data bundle into Robolectric's package info so that getMetaData has
        // something to read.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            android.os.Bundle().apply { putString("channel", "store") }
        assertEquals("store", getMetaData(app, "channel"))
        assertNull(getMetaData(app, "other"))
        // A null context gives null, as does a key that is absent from the bundle; valueOrDefault
        // then substitutes the default.
        assertNull(getMetaData(null, "channel"))
        assertEquals("def", getMetaData(app, "other").valueOrDefault("def"))
    }

    /** The rationale dialog shows the permission; its positive button opens the app's settings. */
    @Test
    fun permissionDialogOpensSettings() {
        // The dialog needs an AppCompat activity and theme to build its AlertDialog.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        PermissionHelper.showPermissionDialog(activity, "storage")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message is a fixed prefix followed by the permission name passed in.
        assertEquals("BBppp8p838p storage", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The button's click handling is posted to the main looper, so the looper is idled before
        // the started activity is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The settings intent's data is a package URI whose scheme-specific part is the app's
        // package name.
        assertEquals(app.packageName, shadowOf(activity).nextStartedActivity.data!!.schemeSpecificPart)
    }

    /** A request is allowed again one day after the last one. */
    @Test
    fun storageRequestCooldown() {
        // With no stored request time, the cooldown counts as over.
        assertTrue(StoragePermissionHelper.isRequestCooldownOver(Manifest.permission.READ_EXTERNAL_STORAGE))
        StoragePermissionHelper.recordRequestTime(Manifest.permission.READ_EXTERNAL_STORAGE)
        assertFalse(StoragePermissionHelper.isRequestCooldownOver(Manifest.permission.READ_EXTERNAL_STORAGE))
        // Writes a stored time exactly one day in the past, which already counts as over, so the
        // boundary is inclusive.
        AppPreferences.get().putLong(StoragePermissionHelper.lastRequestKeyFormat, System.currentTimeMillis() - StoragePermissionHelper.oneDayMillis)
        assertTrue(StoragePermissionHelper.isRequestCooldownOver(Manifest.permission.READ_EXTERNAL_STORAGE))
    }

    /** The registered launcher hands the permission answer to the callback. */
    @Test
    fun permissionLauncherReportsTheAnswer() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        var answer: Boolean? = null
        // Registration must come before setup, because registering a result launcher once the
        // activity is started throws.
        val launcher = controller.get().registerActivityPermission { answer = it }
        controller.setup()
        // The permission is granted in advance, so the launch answers true without showing any
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        launcher.launch(Manifest.permission.CAMERA)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(true, answer)
    }

    /** Device and app utilities. */
    @Test
    fun deviceUtilities() {
        // Three parts are too few, and parts above 255 are out of range, so both addresses are
        // invalid.
        assertFalse(Preferences.isValidIpAddress("1.2.3"))
        assertFalse(Preferences.isValidIpAddress("1234.1234.1234.1"))
        assertTrue(Preferences.isPackageInstalled(app, app.packageName))
        assertFalse(Preferences.isPackageInstalled(app, "no.such.app"))
        // A null activity counts as destroyed.
        assertTrue(Preferences.isActivityDestroyed(null))
        // the package isPackageAvailable asks for is named by hidden text (""): missing, then installed
        assertFalse(Preferences.isPackageAvailable(app))
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "" })
        assertTrue(Preferences.isPackageAvailable(app))

        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Registering a launcher activity for the package lets the launch intent resolve to a
        // component.
        shadowOf(app.packageManager).addResolveInfoForIntent(launch, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = app.packageName; name = "Main" }
        })
        Preferences.launchApp(app.packageName, app)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(app.packageName, started.component!!.packageName)
        // The app context starts the activity, so the intent needs a new task.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    /** The small touch area widens a view's touch by 15 sp through its parent: a tap beside it or on it clicks it. */
    @Test
    fun smallTouchAreaClicksTheView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var clicks = 0
        val view = View(activity).apply { setOnClickListener { clicks++ } }
        // The view is 100 by 100 at the parent's origin, so x = 110 lies 10 px past its right
        // edge.
        val parent = android.widget.FrameLayout(activity).apply { addView(view, android.widget.FrameLayout.LayoutParams(100, 100)) }
        activity.setContentView(parent)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The widening goes through the parent's touch delegate; the idle lets any posted set-up
        // run first.
        Preferences.expandTouchAreaSmall(view)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // One tap beside the view at (110, 50) and one on it at (5, 5), each sent as a down
        // followed by an up.
        for ((x, y) in listOf(110f to 50f, 5f to 5f)) {
            for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
                parent.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0))
            }
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        // Each tap gives one click, two in all, so the tap outside the bounds reached the view.
        assertEquals(2, clicks)
    }

    /** Hour, minute and day starts, shifts and formatting. */
    @Test
    fun timeHelpers() {
        val time = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 1, 10, 37, 12); set(Calendar.MILLISECOND, 500) }.timeInMillis
        val hour = Calendar.getInstance().apply { timeInMillis = time.startOfHour() }
        assertEquals(listOf(1, 10, 0, 0, 0), listOf(Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND).map(hour::get))
        // Taking the start of the minute drops the 12 s and 500 ms, which is 12500 ms.
        assertEquals(time - (12 * 1000 + 500), time.startOfMinute())
        assertEquals("2024-03-01 00:00", time.startOfDay().formatDate("yyyy-MM-dd HH:mm"))
        // Adding two hours to 10:37 gives 12:37 on the same day.
        assertEquals("2024-03-01 12:37", time.addHours(2).formatDate("yyyy-MM-dd HH:mm"))
        assertEquals("2025", time.addYears(1).formatDate("yyyy"))
    }

    /** The first occurrence of each key is coloured. */
    @Test
    fun highlighting() {
        // "10" occurs twice and "none" never; only the first "10" and the word "coins" get a
        // colour.
        val text = TextHighlighter.highlightAll("win 10 coins, 10 more", listOf("10", "coins", "none"), 7)
        val spans = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        // "10" spans from 4 to 6 and "coins" from 7 to 12; the later "10" at 14 stays plain.
        assertEquals(listOf(4 to 6, 7 to 12), spans.map { text.getSpanStart(it) to text.getSpanEnd(it) }.sortedBy { it.first })
        // An empty key adds no spans at all.
        assertEquals(0, TextHighlighter.highlight("abc", "", 7).getSpans(0, 3, Any::class.java).size)
    }

    /** Visibility extensions and the animators. */
    @Test
    fun viewExtensions() {
        val view = View(app)
        view.setGone()
        assertTrue(view.isGone)
        view.setVisible()
        assertTrue(view.isVisible)
        view.setInvisible()
        assertEquals(View.INVISIBLE, view.visibility)

        // With repeat off the pulse runs once, so its repeat count is 0.
        val pulse = view.createPulseAnimator(repeat = false, animDuration = 300)
        assertEquals(300L, pulse.duration)
        assertEquals(0, pulse.repeatCount)
    }
}
