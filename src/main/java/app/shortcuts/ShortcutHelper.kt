/*
 * Publishes Android launcher shortcuts from a configured section, tracks how often each one is
 * used, and removes a shortcut once its use limit is hit. publishShortcuts builds shortcuts on a
 * background coroutine, downloading and caching each icon as a PNG under the app's files directory
 * before decoding it. trackShortcutUse stores a per-target counter in AppPreferences, and
 * isLimitReached reads that counter back on the next publish. Both paths build the shortcut id the
 * same way, so removal can find what publishing created.
 */
package app.shortcuts

import ads.config.RemoteAdConfig
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import analytics.Analytics
import app.adapter.ConfigRepository
import app.adapter.LifecycleScopes
import app.adapter.Record
import app.adapter.Section
import app.network.NetworkState
import app.log.Logger
import app.settings.AppPreferences
import app.text.StringLookup
import reward.dialog.AdsDisabledChecker

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.lifecycle.ProcessLifecycleOwner

import java.io.File
import java.io.FileOutputStream
import java.util.Locale

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okio.ByteString.Companion.toByteString

object ShortcutHelper {

    // Preference key prefix for the per-target shortcut use counters.
    private val COUNT_KEY_PREFIX = StringLookup.decode("", "")
    /**
     * Same result as isShortcutSupported, including its value cached once per process.
     */
    fun canUseShortcuts(): Boolean {
        return isShortcutSupported()
    }

    fun publishShortcuts(context: Context, shortcutConfig: Section?) {
        // Shortcut APIs need API 25 or higher, so older devices return with no changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)

        // When shortcuts are not allowed, or the section is missing or has a type other than 1,
        // all existing dynamic shortcuts are cleared.
        if (!isShortcutSupported() || shortcutConfig == null || shortcutConfig.type != 1) {
            removeAllShortcuts(context)
            return
        }

        val owner = ProcessLifecycleOwner.get()
        // Runs on IO because icons may be downloaded, so this method returns before any shortcut
        // is set.
        LifecycleScopes.scopeOf("", "", owner, owner).launch(Dispatchers.IO) {
            val shortcutList = mutableListOf<ShortcutInfo>()

            shortcutConfig.records?.forEach { record ->
                if (record == null || isLimitReached(record)) return@forEach

                val intent = createLaunchIntent(context, record.target, record.launchMode, record.extraFlags)
                val iconFile = getIconFile(context, record.iconUrl)

                // A cached icon file skips the network, since its name comes from the URL alone.
                if (!iconFile.exists()) {
                    downloadIcon(context, record.iconUrl)
                }

                // Checked again because a failed download only logs, and a record without an icon
                // is left out.
                if (iconFile.exists()) {
                    BitmapFactory.decodeFile(iconFile.absolutePath)?.let { bitmap ->
                        val icon = Icon.createWithBitmap(bitmap)
                        // The id is the Base64 of the UTF-8 title, then "_" and the target. For
                        // example, title "Hi" and target "news" give "SGk=_news". It must match
                        // the id rebuilt in trackShortcutUse.
                        val shortcutId = record.title.toByteArray(Charsets.UTF_8).toByteString().base64() + "_" + record.target

                        val shortcutInfo = ShortcutInfo.Builder(context, shortcutId)
                            .setShortLabel(record.title)
                            .setIntent(intent)
                            .setIcon(icon)
                            .build()

                        shortcutList.add(shortcutInfo)
                    }
                }
            }

            // Replaces the whole dynamic set, so an empty list removes every earlier shortcut.
            shortcutManager?.setDynamicShortcuts(shortcutList)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun removeAllShortcuts(context: Context) {
        context.getSystemService(ShortcutManager::class.java)
            ?.removeAllDynamicShortcuts()
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun removeShortcut(context: Context, target: String) {
        context.getSystemService(ShortcutManager::class.java)
            ?.removeDynamicShortcuts(listOf(target))
    }

    private fun isLimitReached(record: Record?): Boolean {
        record ?: return false
        val clickCount = AppPreferences.getInstance().getInt(COUNT_KEY_PREFIX + record.target, 0)
        // A limit of 0 means no limit. With limit 3, a count of 3 or more excludes the record.
        return record.limit != 0 && clickCount >= record.limit
    }

    fun trackShortcutUse(context: Context, target: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        Analytics.reportEvent(StringLookup.decode("", "") + target + StringLookup.decode("", ""))

        val records = ConfigRepository.shortcutSettings()?.section?.records ?: return
        // If the target is in no configured record, the method returns before the counter is
        // changed.
        val usedRecord = records.firstOrNull { it?.target == target } ?: return

        val key = COUNT_KEY_PREFIX + target
        val usageCount = AppPreferences.getInstance().getInt(key, 0) + 1
        AppPreferences.getInstance().putInt(key, usageCount)

        // With limit 2, the second use stores 2 and removes the shortcut right away. Later
        // publishes also skip it through isLimitReached.
        if (usedRecord.limit != 0 && usageCount >= usedRecord.limit) {
            removeShortcut(context, usedRecord.title.toByteArray(Charsets.UTF_8).toByteString().base64() + "_" + target)
        }
    }

    /**
     * Coil's memory and disk caches are off, so the image is fetched again and written to the icon
     * file as PNG. Drawables that are not bitmaps leave no file.
     */
    private suspend fun downloadIcon(context: Context, url: String) {
        try {
            val requestBuilder = ImageRequest.Builder(context)
            requestBuilder.data(url)
            val imageRequest = requestBuilder
                .memoryCachePolicy(CachePolicy.DISABLED)
                .diskCachePolicy(CachePolicy.DISABLED)
                .build()

            val imageResult = context.imageLoader.execute(imageRequest)
            val bitmap = (imageResult.drawable as? BitmapDrawable)?.bitmap ?: return

            // Creates the icon directory on first use so FileOutputStream can open the file.
            getIconFile(context, url).parentFile?.mkdirs()
            FileOutputStream(getIconFile(context, url)).use { stream ->
                bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
            }
        } catch (e: Exception) {
            Logger.getLogger(StringLookup.decode("", "")).error(e)
        }
    }

    fun createLaunchIntent(context: Context, target: String, launchMode: String, extraFlags: Map<String, String>? = null): Intent {
        // Only one launch mode builds an action from the package name and the uppercased target.
        // Every other mode gets a fixed package-based action.
        val launchIntent = when (launchMode) {
            StringLookup.decode("", "") -> Intent(context.packageName + StringLookup.decode("", "") + target.uppercase(Locale.ROOT))
            else -> Intent(context.packageName + StringLookup.decode("", ""))
        }

        launchIntent.apply {
            addCategory(StringLookup.decode("", ""))
            flags = 369098752
            putExtra(StringLookup.decode("", ""), StringLookup.decode("", "") + target)

            // Added last, so any key equal to the earlier extra's key replaces that value.
            extraFlags?.forEach { (key, value) -> putExtra(key, value) }
        }

        return launchIntent
    }

    /**
     * The file name is the URL text after the last match of one delimiter and before the next
     * match of another. Two URLs ending in the same segment therefore share one file.
     */
    private fun getIconFile(context: Context, url: String): File = File(File(context.filesDir, StringLookup.decode("", "")), url.substringAfterLast(StringLookup.decode("", "")).substringBefore(StringLookup.decode("", "")))

    /**
     * Returns a content Uri for the icon file through FileProvider, using an authority formed from
     * the package name plus a suffix.
     */
    private fun getIconUri(context: Context, url: String): Uri = FileProvider.getUriForFile(context, context.packageName + StringLookup.decode("", ""), getIconFile(context, url))

    /**
     * Evaluated only on first access, so later changes to connectivity or ad state do not change
     * the result during this process.
     */
    private val shortcutSupportLazy = lazy {
        NetworkState.isConnected() && !RemoteAdConfig.disableAdLoadingBasedOnRemoteConfig() && !AdsDisabledChecker.disableAdsBasedOnTimerAndPurchase()
    }

    fun isShortcutSupported() = shortcutSupportLazy.value
}
