/*
 * Keeps the wallet's state in one object. An in-memory balance flow (several names, one flow), the
 * pending withdraw row and an ad flag live only as long as the process. Preference-backed one-shot
 * flags and per-day task counts outlive the process. requestWithdraw builds a view model per call,
 * runs the eligibility check, submits only when the check answers START_WITHDRAW, and lowers the
 * balance only on SUCCESS.
 */
package app.wallet

import android.app.Application
import app.cancel.UserSession
import app.settings.AppPreferences
import app.time.Clocks
import app.util.AppContextHolder
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The user's coin balance (under the flow names its readers use), the withdraw request of a tier
 * (checked and sent to the backend by [WithdrawViewModel]) and the one-shot steps of the wallet flow.
 */
object ProgressTracker {
    val instance: ProgressTracker get() = this

    /**
     * In memory only: it starts at 0 in each process until a refresh or a reward sets it.
     */
    val progress = MutableStateFlow(0)
    /**
     * Every alias below returns this same flow, so a write through any name shows in all of them.
     */
    val coinsFlow get() = progress
    val coinFlow get() = progress
    val coins get() = progress
    val balanceFlow get() = progress
    val balance get() = progress

    /** Tasks done toward the current withdraw slot. */
    val taskCount = MutableStateFlow(0)

    var resetFlag = false
    private var currentRequest: AdSlotRequest? = null
    private var adPending = true

    var hasSeenPolicy: Boolean
        get() = flag("wallet_policy_seen")
        set(value) = AppPreferences.putBoolean("wallet_policy_seen", value)

    private fun flag(key: String) = AppPreferences.getBoolean(key, false)
    private fun mark(key: String) = AppPreferences.putBoolean(key, true)

    fun getCurrentRequest() = currentRequest
    fun setCurrentRequest(request: AdSlotRequest?) { currentRequest = request }
    fun reset() = setCurrentRequest(null)
    fun currentSlot() = currentRequest

    /** Counts a finished task (a watched reward ad) on the day of [now]. */
    fun updateWithClock(now: Long) = AppPreferences.putInt(taskKey(now), AppPreferences.getInt(taskKey(now), 0) + 1)
    /**
     * One key per UTC day, because epoch milliseconds are divided by 86,400,000: 90,000,000 ms
     * falls on day 1. The count therefore starts again at UTC midnight, not at local midnight.
     */
    private fun taskKey(now: Long) = "wallet_tasks_" + now / 86_400_000L

    /** Tasks finished today (the novice and withdraw steps need five). */
    fun getCompletedCount() = AppPreferences.getInt(taskKey(Clocks.now()), 0)
    /**
     * All these aliases return today's count.
     */
    fun getCompleted() = getCompletedCount()
    fun getStepCount() = getCompletedCount()
    fun getWatchCount() = getCompletedCount()
    fun getCount() = getCompletedCount()
    fun loginDays() = UserSession.dayCount()
    /**
     * True from the first counted login day onward.
     */
    fun hasLoginReward() = loginDays() > 0

    /**
     * adPending starts true, so the ad counts as ready until onAdFinished clears it; start sets it
     * again.
     */
    fun isAdReady() = adPending
    fun onAdFinished() { adPending = false }
    fun start() { adPending = true }

    fun shouldShowPin() = !flag("wallet_pin_shown")
    fun markPinShown() = mark("wallet_pin_shown")
    /**
     * True only while the session reports no withdrawals and the local flag is unset.
     * markFirstWithdraw ends it even if the session count stays at zero.
     */
    fun isFirstWithdraw() = UserSession.getCount() == 0 && !flag("wallet_first_withdraw")
    fun markFirstWithdraw() = mark("wallet_first_withdraw")
    fun shouldPlayBonusSound() = !flag("wallet_bonus_sound")
    fun markBonusSoundPlayed() = mark("wallet_bonus_sound")
    fun shouldPlaySound() = !flag("wallet_sound")
    fun consumeSound() = mark("wallet_sound")
    fun shouldPrompt() = !flag("wallet_prompted")
    fun markPrompted() = mark("wallet_prompted")

    fun widgetHasPinned() = flag("wallet_widget_pinned")
    fun onWidgetPinRequested() = mark("wallet_widget_pinned")
    fun onPinRequested() = onWidgetPinRequested()
    /**
     * Both report only the widget-pinned flag.
     */
    fun isComplete() = widgetHasPinned()
    fun isActive() = widgetHasPinned()

    /** Checks [item] against the balance, ad views and login days, then submits it; the balance drops on success. */
    fun requestWithdraw(item: CoinConfig, callback: WithdrawResultCallback) {
        // A new view model is built for each request on the app context, which must be an
        // Application or the cast throws.
        val viewModel = WithdrawViewModel(AppContextHolder.get() as Application)
        viewModel.loginDays.value = loginDays()
        // The row carries the tier's amount, a count of 1, and a task built from the tier's flag,
        // login day, needed login days and withdraw switch.
        val row = AdSlotRequest(item.amount, 1, RewardTask(item.taskFlag, 0, 0, item.loginDay, item.needLoginDays, item.canWithDraw))
        // Any eligibility code other than START_WITHDRAW goes straight to the callback, and
        // nothing is submitted.
        viewModel.checkWithdrawEligibility(row) { code, _ ->
            if (code != WithdrawErrorCode.START_WITHDRAW) callback.onResult(code, item)
            else viewModel.submitWithdraw(row) { result, _ ->
                if (result == WithdrawErrorCode.SUCCESS) progress.value -= item.amount
                // The callback hears every submit result after any balance change. For example, a
                // balance of 500 and a tier of 300 leave 200 on SUCCESS and 500 otherwise.
                callback.onResult(result, item)
            }
        }
    }

    /**
     * The same request under another name.
     */
    fun track(item: CoinConfig, callback: WithdrawResultCallback) = requestWithdraw(item, callback)
}
