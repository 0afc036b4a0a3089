package app.wallet

import app.settings.AppPreferences as Preferences
import app.text.StringLookup
import app.time.Clocks
import app.time.Clocks as Times

object AdCountStore {
    @JvmField
    val keyPrefix: String =
        StringLookup.decode("", "")

    // The count of this hour as a property (callers read and write adCount).
    var adCount: Int
        @JvmName("adCountValue") get() = getAdCount()
        @JvmName("adCountValue") set(value) = setAdCount(value)

    fun getAdCount(): Int {
        return Preferences.get().getInt(keyPrefix + Times.startOfHour(Clocks.clock.now()), 0)
    }

    fun setAdCount(adViewCount: Int) {
        Preferences.get().putInt(keyPrefix + Times.startOfHour(Clocks.clock.now()), adViewCount)
    }

    fun incrementAdCount() {
        Preferences.get().putInt(keyPrefix + Times.startOfHour(Clocks.clock.now()), getAdCount() + 1)
    }

    fun consumeAdCount(consumeAdSize: Int) {
        Preferences.get().putInt(
            keyPrefix + Times.startOfHour(Clocks.clock.now()),
            Math.max(getAdCount() - consumeAdSize, 0)
        )
    }

}
