/*
 * Integer codes for a claim level's state: locked, available or claimed.
 */
package app.rewards

object ClaimStatus {
    const val STATUS_LOCKED = 0
    const val STATUS_AVAILABLE = 1
    const val STATUS_CLAIMED = 2
}
