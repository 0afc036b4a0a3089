package reward.dialog

class NoviceState(val novice: Boolean)

/** Posted when a reward dialog of the novice flow closes. */
typealias RewardDialogCloseEvent = NoviceState
typealias NoviceEvent = NoviceState
