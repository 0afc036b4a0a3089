/*
 * One process-wide holder of the current user. update writes a StateFlow that screens can collect.
 * The getters read its current value, with defaults for the logged-out state. onWithdrawSuccess
 * raises the withdrawal count locally.
 */
package app.cancel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The logged-in user, as the server last reported it; null while nobody is logged in. */
object UserSession {
    /**
     * Lets Java callers reach the object as a static field.
     */
    @JvmField val instance: UserSession = this

    data class UserInfo(
        val openid: String,
        val nickname: String? = null,
        val level: Int = 0,
        val verified: Boolean = false,
        val dayCount: Int = 0,
        val cbGold: Int = 0,
        val taskGold: Int = 0,
        val withdrawCount: Int = 0,
    )

    private val _userInfo = MutableStateFlow<UserInfo?>(null)
    /**
     * Collectors get the current user at once and every change after that. An equal UserInfo set
     * again is not re-emitted.
     */
    val userInfo: StateFlow<UserInfo?> = _userInfo

    /** Stores what the server reports (null logs out). */
    fun update(info: UserInfo?) { _userInfo.value = info }

    fun getUserInfo() = _userInfo.value
    fun isLoggedIn() = _userInfo.value != null
    fun getLevel() = _userInfo.value?.level ?: 0
    fun level() = getLevel()
    fun isVerified() = _userInfo.value?.verified == true
    fun getDayProgress() = _userInfo.value?.dayCount ?: 0
    fun dayCount() = getDayProgress()
    /** Withdrawals made so far; picks the payout rate tier. */
    fun getCount() = _userInfo.value?.withdrawCount ?: 0

    fun onWithdrawSuccess() {
        // A logged-out session stays null. Otherwise a copy with one more withdrawal replaces the
        // user; for example, 2 becomes 3.
        _userInfo.value = _userInfo.value?.let { it.copy(withdrawCount = it.withdrawCount + 1) }
    }
}
