/*
 * Holds one decoded tag string, computed once when the object initializes.
 */
package app.reward

import app.text.StringLookup

object RewardConstants {
    @JvmField
    val fragmentTag = StringLookup.decode("", "")
}
