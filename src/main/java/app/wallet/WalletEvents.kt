/*
 * Gives existing event types their wallet names as aliases, and adds one marker class with no
 * fields.
 */
package app.wallet

// Events of the wallet screens, posted on the event bus under their class name; the same shapes already stand here.
typealias CoinInfo = CoinCount
typealias ViewTag = WalletTag
typealias WalletClosedEvent = FlagData

/** Posted after a withdrawal that came with a reward ad, for the follow-up task. */
class WithdrawFollowUpTask
