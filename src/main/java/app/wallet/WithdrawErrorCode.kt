/*
 * Lists the outcomes of a withdraw check or submit. Each carries a message, decoded once when the
 * enum class is loaded.
 */
package app.wallet

import app.text.StringDecoder

// Outcome of a withdraw check or request; msg is the text shown for it.
enum class WithdrawErrorCode(val msg: String) {
    SUCCESS(StringDecoder.decode("", "")),
    FAILED(StringDecoder.decode("", "")),
    COIN_DISCONTENT(StringDecoder.decode("", "")),
    VIEW_COUNT_DISCONTENT(StringDecoder.decode("", "")),
    LOGIN_DAY_DISCONTENT(StringDecoder.decode("", "")),
    /**
     * The check's pass answer: ProgressTracker.requestWithdraw submits only when it gets this
     * code.
     */
    START_WITHDRAW(StringDecoder.decode("", "")),
    RECORD_NOT_ENOUGH(StringDecoder.decode("", "")),
    DEBT_NEED_CLEAR(StringDecoder.decode("", "")),
}
