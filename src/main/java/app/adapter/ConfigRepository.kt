/*
 * Holds the reward figures the ad dialogs read. currentConfig pairs rewardPoints with
 * AppConfig.coinRate in a fresh Reward, and the alias getters return that same result. The remote
 * shortcut settings sit in an AtomicReference, and the task-reward settings sit in one shared
 * mutable object.
 */
package app.adapter

import app.config.AppConfig
import java.util.concurrent.atomic.AtomicReference

/** The reward on offer (points) and the coin-to-cash rate it is shown at, read under the names the ad dialogs use. */
object ConfigRepository {
    /**
     * Every alias reads one of the two values: the first six read amount and the last four read
     * rate.
     */
    class Reward(val amount: Int, val rate: Int) {
        val points get() = amount
        val rewardPoints get() = amount
        val numerator get() = amount
        val progress get() = amount
        val value get() = amount
        val freeContentPostAdDuration get() = amount
        val exchangeRate get() = rate
        val denominator get() = rate
        val target get() = rate
        val rewardDuration get() = rate
    }

    /** Points of the reward the current popup offers; the reward flow sets it before showing one. */
    var rewardPoints = 0

    val instance get() = this

    /**
     * The remote settings (null until they arrive): the WeChat app id WeChatLoginManager signs in with, the shortcut
     * block ShortcutHelper publishes, the offline splash-ad switch and the banner's keep-screen-on delay (ms).
     */
    class ShortcutSettings(val appId: String? = null, val section: Section? = null, val adAllowed: Boolean? = null, val value: Number? = null)
    /**
     * The settings are held atomically, so a thread that stores arriving settings and a thread
     * that reads them both see whole objects.
     */
    val shortcutSettings = AtomicReference<ShortcutSettings?>()
    fun shortcutSettings(): ShortcutSettings? = shortcutSettings.get()
    /** The task-reward settings of the remote config; a 0 leaves the reward rules to their defaults. */
    class TaskRewardConfig(
        var rewardRate: Number = 0, var baselineReward: Int = 0, var fallbackTaskReward: Int = 0, var dailyLimit: Int = 0,
    )
    val taskRewardConfig = TaskRewardConfig()
    fun current() = taskRewardConfig
    /**
     * A new Reward is built on each read, so it reflects the latest values. For example,
     * rewardPoints 500 and coinRate 10000 give points 500 and exchangeRate 10000.
     */
    fun currentConfig() = Reward(rewardPoints, AppConfig.coinRate)
    fun getConfig() = currentConfig()
    fun getAdConfig() = currentConfig()
    @get:JvmName("config") val config get() = currentConfig()
    val priceBase get() = currentConfig()
}
