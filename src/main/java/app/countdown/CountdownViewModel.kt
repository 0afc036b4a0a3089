/*
 * Keeps a list of labels and a seven-day check-in list for a countdown screen, and publishes each
 * through a state flow. refreshDays runs on the IO dispatcher and reads check-in data from
 * TrialManager. It sets state 2 on each listed day and state 1 on today's day, then emits fresh
 * copies. The private days list is changed in place and shared across calls, while collectors only
 * ever get copies.
 */
package app.countdown

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.adapter.AdViewModel
import app.text.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CountdownViewModel(application: Application) : AdViewModel(application) {

    /**
     * Although this is lazy, labelsFlow reads it while it is being set up, so it is filled during
     * construction.
     */
    val labels by lazy {
        listOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    val labelsFlow = MutableStateFlow(labels)

    /**
     * Each entry starts at state 0, and its number is its list index plus one.
     */
    private val days = listOf(
        CheckInDay(1, StringDecoder.decode("", ""), 0),
        CheckInDay(2, StringDecoder.decode("", ""), 0),
        CheckInDay(3, StringDecoder.decode("", ""), 0),
        CheckInDay(
            4,
            StringDecoder.decode("", ""),
            0
        ),
        CheckInDay(5, StringDecoder.decode("", ""), 0),
        CheckInDay(6, StringDecoder.decode("", ""), 0),
        CheckInDay(7, StringDecoder.decode("", ""), 0)
    )
    /**
     * Copies are emitted so that later in-place changes to days do not reach a list that
     * collectors already hold.
     */
    val daysFlow = MutableStateFlow(days.map { it.copy() })

    fun refreshDays() {
        viewModelScope.launch(Dispatchers.IO) {
            val digits = TrialManager.parseDigits()
            if (digits.isNotEmpty()) {
                digits.forEach {
                    // getOrNull skips any number outside 1..7. For example, 0 maps to index -1 and
                    // 9 maps to index 8, and both are ignored.
                    days.getOrNull(it - 1)?.state = 2
                }
            }
            // A value of 3 from daysSinceStart gives day 4, which is index 3.
            val currentDay = TrialManager.daysSinceStart() + 1 // Because day starts from 1
            // The not-in-digits check keeps a day that is already at state 2 from being lowered to
            // 1.
            if (currentDay in 1..7 && currentDay !in digits) {
                // Highlight current day
                days[currentDay - 1].state = 1
            }
            // Setting a new list on the StateFlow passes the updated states to its collectors.
            daysFlow.value = days.map { it.copy() }
        }
    }

}
