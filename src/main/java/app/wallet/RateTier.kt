package app.wallet

data class RateTier(val level: Int, val cnt: Int, val rate: String)
