/*
 * Holds an hourly counter and a flopped flag as state flows backed by app preferences. The counter
 * is stored under a key made of a prefix plus the start of the current hour. The flag uses one
 * fixed key. Each setter changes the flow first and then saves the same value.
 */
package app.flop

import app.adapter.AdViewModel
import app.settings.AppPreferences
import app.text.StringDecoder
import app.time.Clocks
import android.app.Application
import kotlinx.coroutines.flow.MutableStateFlow

class FlopCounterViewModel(application: Application) : AdViewModel(application) {
    val maxCount = 5
    private val keyPrefix = StringDecoder.decode("", "")
    private val settingKey = StringDecoder.decode("", "")

    val counter: MutableStateFlow<Int>

    /**
     * A new hour gives a new key with nothing stored yet, so the counter starts again at 30.
     */
    init {
        val pref = AppPreferences.getInstance()
        counter = MutableStateFlow(
            pref.getInt(
                "$keyPrefix${Clocks.startOfHour(Clocks.now())}", 30
            )
        )
    }


    /**
     * Rebuilds the hour key on every call, so the value is saved under the hour in which the call
     * happens.
     */
    fun decrementCount() {
        counter.value = counter.value - 1
        AppPreferences.getInstance().putInt(
            "$keyPrefix${Clocks.startOfHour(Clocks.now())}",
            counter.value
        )
    }

    /**
     * Reads true when nothing has been stored yet under the setting key.
     */
    val flopped = MutableStateFlow(
        AppPreferences.getInstance()
            .getBoolean(settingKey, true)
    )

    fun setFlopped(flopped: Boolean) {
        // The qualified name is needed because the parameter hides the property of the same name.
        this@FlopCounterViewModel.flopped.value = flopped
        AppPreferences.getInstance().putBoolean(settingKey, flopped)
    }

}
