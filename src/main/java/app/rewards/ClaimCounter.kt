package app.rewards

interface ClaimCounter {
    fun getClaimedCount(index: Int): Int
}
