package reward

/** Posted when a coin dialog closes, with the coins it granted. */
data class CoinsRewardEvent(val coinNum: Int)
