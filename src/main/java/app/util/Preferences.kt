/*
 * Bundles helpers for the app process, installed packages, system screens, touch targets and
 * screen size, plus extension functions on Long epoch milliseconds for formatting and calendar
 * arithmetic. Most helpers take a Context and go through its PackageManager, a system service or
 * startActivity, with names, patterns and format strings supplied at run time by StringLookup or
 * StringDecoder. The only state shared across calls is the Load.tag flag and a lazily built
 * thread-pool dispatcher. No call order is required, except that expandTouchArea needs a view
 * already attached to a parent View.
 */
package app.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.TouchDelegate
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import app.report.ErrorReporter
import app.toast.ToastUtils
import app.text.StringDecoder
import app.text.StringLookup
import timeutil.toCalendar
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

@Suppress("DEPRECATION")
object Preferences {
    /**
     * Re-resolves the app.util.AppContextHolder object on each read so callers can reach it
     * through Preferences.
     */
    val AppContextHolder: app.util.AppContextHolder get() = app.util.AppContextHolder

    // The report tag, also read as Preferences.AdEvent.
    val AdEvent: app.util.AdEvent get() = app.util.AdEvent

    // Whether the reward ad was preloaded once (CoinTaskDialog.3).
    object Load {
        /**
         * A plain var on a singleton: it starts false and keeps whatever value was last written
         * for the life of the process.
         */
        var tag = false
    }

    /**
     * Returns null both when applicationInfo is null and when reading it throws, since the catch
     * takes any Throwable.
     */
    @JvmStatic
    fun getSourceDir(context: Context): String? = try {
        context.applicationInfo?.sourceDir
    } catch (e: Throwable) {
        null
    }

    // Reads the file content and strips the trailing NUL bytes.
    @JvmStatic
    val processName: String
        get() {
            // Nothing is cached, so every read of processName looks up the path and opens the file
            // again.
            val cmdlineFilePath = StringLookup.lookup("", "")

            // There is no catch, so a file that cannot be opened or read throws out of the getter;
            // use closes the stream even though the return happens inside the lambda.
            BufferedInputStream(FileInputStream(cmdlineFilePath), 8 * 1024).use { cmdlineStream ->
                val bytes: ByteArray = cmdlineStream.readBytes()

                // Only trailing zeros go: bytes 61 62 00 62 00 00 become 61 62 00 62, and the
                // inner zero stays.
                val cleanString: List<Byte> = bytes.dropLastWhile { byte ->
                    byte == 0.toByte()
                }

                val cleanArray: ByteArray = cleanString.toByteArray()
                // Decoded with the platform default charset.
                return String(cleanArray)
            }
        }

    @JvmStatic
    fun isMainProcess(context: Context): Boolean = processName == context.packageName

    fun expandTouchArea(view: View, touchSize: Int = 10) {
        // Throws when the view has no parent or its parent is not a View.
        val parent = view.parent as View
        // Posting defers the work until the parent has laid out, so getHitRect returns real bounds
        // rather than an empty rect.
        parent.post {
            val touchDelegateRect = Rect()
            view.getHitRect(touchDelegateRect)
            touchDelegateRect.top -= touchSize
            touchDelegateRect.bottom += touchSize
            touchDelegateRect.left -= touchSize
            touchDelegateRect.right += touchSize
            // A parent holds one TouchDelegate, so expanding a second child of the same parent
            // replaces the first; a hit rect of 100,200,150,250 with size 10 becomes
            // 90,190,160,260.
            parent.touchDelegate = TouchDelegate(touchDelegateRect, view)
        }
    }

    fun expandTouchAreaSmall(view: View) {
        val context = view.context
        // The 15sp size is truncated to whole pixels before it is used as the margin.
        val scope = 15f.spToPxFloat(context).toInt()

        expandTouchArea(view, scope)
    }

    fun expandTouchAreaDefault(view: View) {
        // Uses the system display density, not the view's own context.
        expandTouchArea(view, dpToPx(20))
    }

    @JvmStatic
    fun launchApp(pkgName: String, context: Context) {
        val packageManager = context.packageManager
        // Null when the package has no launch intent, in which case the call does nothing.
        val intent = packageManager.getLaunchIntentForPackage(pkgName)
        if (intent != null) {
            // Needed when the context is not an Activity, which cannot start an activity in its
            // own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun openAppDetails(context: Context, pkgName: String) {
        try {
            val packageUri = Uri.fromParts(StringLookup.lookup("", ""), pkgName, null)
            val intent = Intent(
                StringLookup.lookup("", ""),
                packageUri,
            )
            // Failures, including a missing handler activity, are only printed.
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun copyToClipboard(context: Context, message: String) {
        // The cast throws if the named service is not a ClipboardManager.
        val clipboard = context.getSystemService(
            StringLookup.lookup("", ""),
        ) as ClipboardManager
        val clip = ClipData.newPlainText(null, message)
        clipboard.setPrimaryClip(clip)

        // Each copy is followed by a report carrying AdEvent.DEFAULT.
        ErrorReporter.report("", "", AdEvent.DEFAULT)
    }

    fun dpToPx(dp: Int): Int {
        val scale = Resources.getSystem().displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5, and 20dp
        // at 2.75 gives 55.5, truncated to 55.
        return (dp * scale + 0.5f).toInt()
    }

    fun getAppIcon(context: Context, packageName: String): Drawable {
        // No catch, so an uninstalled package throws NameNotFoundException to the caller;
        // getAppName below behaves the same.
        return context.packageManager.getApplicationIcon(packageName)
    }

    fun getAppName(context: Context, packageName: String): String {
        val packageManager = context.packageManager
        val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        return packageManager.getApplicationLabel(applicationInfo).toString()
    }

    /**
     * The 8-thread pool is built only on the first read of dispatcher, and nothing in this object
     * closes it.
     */
    private val dispatcherLazy = lazy {
        val threadFactory = Executors.newFixedThreadPool(8)
        threadFactory.asCoroutineDispatcher()
    }

    val dispatcher: ExecutorCoroutineDispatcher by dispatcherLazy

    fun getPackageNameFromApk(apkFile: File, context: Context): String {
        val packageManager = context.packageManager
        // Null when the file cannot be parsed as a package; that case yields an empty string.
        val packageInfo = packageManager.getPackageArchiveInfo(apkFile.absolutePath, 0)

        if (packageInfo == null) {
            return ""
        } else {
            return packageInfo.packageName
        }
    }

    fun getScreenHeight(context: Context): Int {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(StringLookup.lookup("", "")) as WindowManager

        // From API 30 the current window bounds are read; below it, the default display's metrics
        // fill the local DisplayMetrics, which the newer branch never uses. getScreenWidth follows
        // the same split.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            windowMetrics.bounds.height()
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(metrics)
            metrics.heightPixels
        }
    }

    fun getScreenWidth(context: Context): Int {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(StringLookup.lookup("", "")) as WindowManager

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            windowMetrics.bounds.width()
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(metrics)
            metrics.widthPixels
        }
    }

    fun isActivityDestroyed(act: Activity?): Boolean {
        // A null activity counts as destroyed, and so does one that is only finishing.
        return act == null || act.isDestroyed || act.isFinishing
    }

    // Whether the package (named by hidden text) is installed: the lookup throws when it is missing.
    fun isPackageAvailable(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(StringLookup.lookup("", ""), 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return context.packageManager.run {
            // Scans the whole installed list on each call rather than querying one package.
            getInstalledPackages(0).any {
                it.packageName == packageName
            }
        }
    }

    fun isValidIpAddress(ip: String): Boolean {
        if (ip.length < 7 || ip.length > 15) {
            return false
        } else {
            val split = ip.split(Regex(StringLookup.lookup("", "")))

            if (split.size != 4) {
                return false
            } else {
                for (i in 0 until 4) {
                    if (!TextUtils.isDigitsOnly(split[i])) {
                        return false
                    } else if (split[i].isEmpty() || split[i].toInt() > 255 || split[i].toInt() < 0) {
                        return false
                    }
                }
            }
        }

        return true
    }

    fun matchesPattern(str: String): Boolean {
        // The pattern is compiled again on every call.
        val pattern = Pattern.compile(
            StringLookup.lookup("", ""),
        )

        val matcher = pattern.matcher(str)
        // matches requires the whole string to match, not just a substring of it.
        return matcher.matches()
    }

    fun launchAppIfInstalled(context: Context, packageName: String) {
        val packageManager = context.packageManager

        try {
            // Probes for the package; any exception shows a message and stops before a launch is
            // attempted.
            packageManager.getPackageInfo(packageName, 0)
        } catch (e: Exception) {
            ToastUtils.showMessage(StringLookup.lookup("", ""))

            return
        }

        val intent = context.packageManager.getLaunchIntentForPackage(packageName)

        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Callers must check for API 30 themselves, and every failure is swallowed without a trace.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun openAppNotificationSettings(context: Context) {
        try {
            val intent = Intent(StringLookup.lookup("", ""))
                .setData(Uri.parse(StringLookup.lookup("", "") + context.packageName))

            context.startActivity(intent)
        } catch (_: Exception) {
        }
    }

    fun openAppSettings(context: Context) {
        val intent = Intent(StringLookup.lookup("", ""))
        val uri = Uri.fromParts(StringLookup.lookup("", ""), context.packageName, null)
        intent.data = uri

        // Unlike openAppDetails, there is no catch here, so a missing handler activity throws to
        // the caller.
        context.startActivity(intent)
    }
}

@JvmField
val primaryText =
    StringDecoder.decode("", "")
@JvmField
val secondaryText =
    StringDecoder.decode("", "")
@JvmField
val tertiaryText =
    StringDecoder.decode("", "")

fun Long.formatDuration(
): String {
    // Hours are not wrapped: 90,061,000 ms gives 25 hours, 1 minute and 1 second.
    val hours = TimeUnit.MILLISECONDS.toHours(this)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this) % 60
    return StringDecoder.decode("", "").format(hours, minutes, seconds)
}

/**
 * Minute, second and millisecond are zeroed on the calendar that toCalendar returns.
 */
fun Long.startOfHour(
): Long = toCalendar(this, Calendar.HOUR_OF_DAY, 0).apply {
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

/**
 * Builds a new formatter per call in the default time zone, with Locale.CHINA fixing localized
 * month and day names.
 */
fun Long.formatDate(
    pattern: String
): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(this))

/**
 * Calendar.add carries across days: 23:00 plus 2 gives 01:00 the next day, in the default time
 * zone.
 */
fun Long.addHours(
    gap: Int
): Long = Calendar.getInstance().apply {
    timeInMillis = this@addHours
    add(Calendar.HOUR, gap)
}.timeInMillis


fun Long.startOfMinute(
): Long = toCalendar(this, Calendar.MINUTE, 0).apply {
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

/**
 * Every field below the day is cleared after toCalendar, including the hour.
 */
fun Long.startOfDay(
): Long = toCalendar(this, Calendar.DAY_OF_MONTH, 0).apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

/**
 * Depends on the default locale's first day of the week, so early January dates can report week 52
 * or 53.
 */
fun Long.getWeekOfYear(
): Int = Calendar.getInstance().apply {
    timeInMillis = this@getWeekOfYear
}.get(Calendar.WEEK_OF_YEAR)


/**
 * Calendar.add clamps the day of the month, so 29 February plus one year gives 28 February.
 */
fun Long.addYears(
    gap: Int
): Long = Calendar.getInstance().apply {
    timeInMillis = this@addYears
    add(Calendar.YEAR, gap)
}.timeInMillis
