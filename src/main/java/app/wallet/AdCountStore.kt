package app.wallet

import app.storage.Preferences
import app.text.StringLookup
import app.time.Clocks
import app.util.Times

object AdCountStore {
    @JvmField
    val keyPrefix: String =
        StringLookup.decode("", "")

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
