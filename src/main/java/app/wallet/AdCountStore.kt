/*
 * Keeps a counter in app preferences under a key made of keyPrefix plus the start of the current
 * hour, so each hour gets its own slot that reads as 0 until written; every read and write
 * recomputes that key from the clock.
 */
package app.wallet

import app.settings.AppPreferences
import app.text.StringLookup
import app.time.Clocks

object AdCountStore {
    @JvmField
    val keyPrefix: String =
        StringLookup.decode("", "")

    // The count of this hour as a property (callers read and write adCount).
    var adCount: Int
        @JvmName("adCountValue") get() = getAdCount()
        @JvmName("adCountValue") set(value) = setAdCount(value)

    fun getAdCount(): Int {
        return AppPreferences.get().getInt(keyPrefix + Clocks.startOfHour(Clocks.clock.now()), 0)
    }

    fun setAdCount(adViewCount: Int) {
        AppPreferences.get().putInt(keyPrefix + Clocks.startOfHour(Clocks.clock.now()), adViewCount)
    }

    fun incrementAdCount() {
        AppPreferences.get().putInt(keyPrefix + Clocks.startOfHour(Clocks.clock.now()), getAdCount() + 1)
    }

    /**
     * The count is floored at zero, so a count of 3 consuming 5 stores 0.
     */
    fun consumeAdCount(consumeAdSize: Int) {
        AppPreferences.get().putInt(
            keyPrefix + Clocks.startOfHour(Clocks.clock.now()),
            Math.max(getAdCount() - consumeAdSize, 0)
        )
    }

}
