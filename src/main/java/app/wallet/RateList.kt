package app.wallet

data class RateList(val list: List<RateTier>)
