/*
 * Divides a coin count by the config's coin rate, so 1000 coins at a rate of 100 give 10.0.
 */
package reward.dialog

import app.config.AppConfig

/** Coins to cash at the configured rate. */
object CoinsCalculator {
    fun calculate(config: AppConfig, coins: Number): Float = coins.toFloat() / config.coinRate
    fun toYuan(config: AppConfig, coins: Number) = calculate(config, coins)
}
