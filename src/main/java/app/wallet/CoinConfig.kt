package app.wallet

/**
 * Describes a coin tier or task item as the server sends it. The getters derive lock, done and
 * closed states from its fields. The three-argument constructor builds a fallback tier: type 0,
 * not locked, open for withdrawal, with the reward-ad flag taken from its argument. isSelected is
 * declared in the body, so it stays out of equals, and copy resets it to false.
 */
data class CoinConfig(
    val type: Int,
    val coins: Int,
    val maxCoins: Int,
    val taskFlag: String?,
    val loginDay: Int,
    val needLoginDays: Int,
    val canWithDraw: Boolean,
    val taskDone: Boolean,
    val readCanWithDraw: Boolean,
    val readTaskFlag: Boolean
) {
    // A fallback tier: its coins, whether a reward ad runs before the withdrawal, its most coins.
    constructor(coins: Int, rewardAd: Boolean, maxCoins: Int) : this(0, coins, maxCoins, null, 0, 0, true, false, rewardAd, false)

    /** The tier the user picked in the wallet list. */
    var isSelected: Boolean = false

    // The names the readers give these fields.
    val amount: Int get() = coins
    val requiredCoins: Int get() = coins
    val order: Int get() = coins
    val progress: Int get() = coins
    /**
     * loginDay 3 with needLoginDays 7 is locked; at 7 of 7 it is open.
     */
    val isLocked: Boolean get() = loginDay < needLoginDays
    val locked: Boolean get() = isLocked
    val isDone: Boolean get() = taskDone
    val isClaimed: Boolean get() = taskDone
    val claimed: Boolean get() = isClaimed
    val isOpen: Boolean get() = canWithDraw
    /**
     * A tier with maxCoins of 0 or less counts as closed, sold out and expired alike.
     */
    val isClosed: Boolean get() = maxCoins <= 0
    val isSoldOut: Boolean get() = isClosed
    val isExpired: Boolean get() = isClosed
    val rewardAd: Boolean get() = readCanWithDraw
    val needsAd: Boolean get() = rewardAd
    val withdrawInfo: String? get() = taskFlag
    val extra: String? get() = taskFlag
    /**
     * Type 1 is a sign item and type 2 a task item; the fallback type 0 is neither.
     */
    val isSignItem: Boolean get() = type == 1
    val isTaskItem: Boolean get() = type == 2
}
