/*
 * Holds a single integer coin count.
 */
package app.wallet

data class CoinCount(val coinNum: Int)
