package reward.dialog

class NoviceState(val novice: Boolean)
