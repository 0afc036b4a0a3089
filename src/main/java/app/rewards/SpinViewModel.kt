/*
 * Keeps hourly counters of awarded, remaining and free times plus an enabled flag in AppSettings,
 * and exposes each one as a MutableStateFlow. Counter and claim keys append the start of the
 * current hour to a base key, so each new hour starts from the load defaults. A level's status is
 * computed from awardedTimes and a stored per-hour claim flag, so addTime and markLevelClaimed
 * persist their changes first and then rebuild levels.
 */
package app.rewards

import android.app.Application
import app.adapter.AdViewModel
import app.time.Clocks
import app.settings.AppPreferences as AppSettings
import app.text.StringLookup
import kotlinx.coroutines.flow.MutableStateFlow

class SpinViewModel(application: Application) : AdViewModel(application) {

    private val initialTimes = 5
    private val awardedKey = StringLookup.decode("", "")
    private val claimKey = StringLookup.decode("", "")
    private val remainingKey = StringLookup.decode("", "")
    private val freeKey = StringLookup.decode("", "")
    private val enabledKey = StringLookup.decode("", "")
    /**
     * Defaults 0, 30 and 5 apply when the current hour has no stored value.
     */
    val awardedTimes = MutableStateFlow(
        AppSettings.get().getInt(awardedKey + Clocks.startOfHour(Clocks.DEFAULT.currentTimeMillis()), 0)
    )
    val remainingTimes = MutableStateFlow(
        AppSettings.get().getInt(remainingKey + Clocks.startOfHour(Clocks.DEFAULT.currentTimeMillis()), 30)
    )
    val freeTimes = MutableStateFlow(
        AppSettings.get().getInt(freeKey + Clocks.startOfHour(Clocks.DEFAULT.currentTimeMillis()), 5)
    )

    /**
     * Stored without an hour suffix, so it carries across hours.
     */
    val enabled = MutableStateFlow(AppSettings.get().getBoolean(enabledKey, true))
    /**
     * Declared after awardedTimes and claimKey because initializers run in order and
     * getLevelStatus reads both.
     */
    val levels = MutableStateFlow(
        listOf(
            ClaimLevel(getLevelStatus(1), 1),
            ClaimLevel(getLevelStatus(2), 2),
            ClaimLevel(getLevelStatus(3), 3),
            ClaimLevel(getLevelStatus(4), 4)
        )
    )


    fun resetTimes() {
        // Refills remainingTimes to initialTimes (5) and spends one free time, saving both under
        // this hour's keys.
        remainingTimes.value = initialTimes
        AppSettings.get()
            .putInt(remainingKey + Clocks.startOfHour(Clocks.DEFAULT.currentTimeMillis()), remainingTimes.value)
        freeTimes.value -= 1
        AppSettings.get()
            .putInt(freeKey + Clocks.startOfHour(Clocks.DEFAULT.currentTimeMillis()), freeTimes.value)
    }

    /**
     * 0 = not reached, 1 = reached, 2 = reached and claimed.
     */
    fun getLevelStatus(index: Int): Int {
        // Example: an awardedTimes of 3 reaches indexes 1 to 3, but not 4.
        val unlocked = if (awardedTimes.value >= index) 1 else 0
        val claimed = AppSettings.get()
            .getBoolean(
                claimKey + Clocks.startOfHour(Clocks.DEFAULT.currentTimeMillis()) + "_" + index,
                false
            )
        // Adds the flags: reached and claimed gives 2.
        return unlocked + if (claimed) 1 else 0
    }

    fun setEnabled(isEnabled: Boolean) {
        enabled.value = isEnabled
        AppSettings.get().putBoolean(enabledKey, isEnabled)
    }

    /**
     * Marks the level as claimed and refreshes [levels].
     */
    fun markLevelClaimed(needTime: Int) {
        // needTime serves as the level index, matching the suffix getLevelStatus reads.
        AppSettings.get().putBoolean(
            claimKey + Clocks.startOfHour(Clocks.DEFAULT.currentTimeMillis()) + "_" + needTime, true
        )
        levels.value = listOf(
            ClaimLevel(getLevelStatus(1), 1),
            ClaimLevel(getLevelStatus(2), 2),
            ClaimLevel(getLevelStatus(3), 3),
            ClaimLevel(getLevelStatus(4), 4)
        )
    }

    fun buildSampleList() {
        listOf(2, 8, 7)
    }

    fun addTime() {
        // Rebuilding levels afterward matters because unlock status follows awardedTimes.
        awardedTimes.value += 1
        AppSettings.get()
            .putInt(awardedKey + Clocks.startOfHour(Clocks.DEFAULT.currentTimeMillis()), awardedTimes.value)
        remainingTimes.value -= 1
        AppSettings.get()
            .putInt(remainingKey + Clocks.startOfHour(Clocks.DEFAULT.currentTimeMillis()), remainingTimes.value)
        levels.value = listOf(
            ClaimLevel(getLevelStatus(1), 1),
            ClaimLevel(getLevelStatus(2), 2),
            ClaimLevel(getLevelStatus(3), 3),
            ClaimLevel(getLevelStatus(4), 4)
        )
    }
}
