/*
 * Divides coins by AppConfig.coinRate as a double; with a rate of 100, 250 coins give 2.5.
 */
package app.exchange

import app.config.AppConfig

/** Coins to cash at the configured coin rate. */
object ExchangeRate {
    fun toCashValue(coins: Int): Double = coins.toDouble() / AppConfig.coinRate
}
