/*
 * Collects coin config lists and redraws the dialog's target text, hint text and progress bar from
 * the selected config and the wallet balance. Every emission recomputes all three views. A list
 * with no selected entry leaves them unchanged.
 */
package reward.dialog

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import app.config.AppConfig
import app.text.StringLookup
import app.wallet.CoinConfig
import app.wallet.ProgressTracker
import reward.dialog.CoinsCalculator.calculate as convertBalance
import kotlinx.coroutines.flow.FlowCollector
import java.math.BigDecimal
import java.math.RoundingMode

class CoinProgressCollector(
    private val dialog: CoinRewardDialog
) : FlowCollector<List<CoinConfig>> {

    override suspend fun emit(value: List<CoinConfig>) {
        updateProgress(value)
    }

    private suspend fun updateProgress(configs: List<CoinConfig>) {
        // Only the first selected config is used. If none is selected, the update returns before
        // any view changes.
        val coinConfig = configs.find { it.isSelected } ?: return
        val totalCoins = coinConfig.coins
        val config = AppConfig.instance
        // The target is the coin count divided by coins per unit, and it also sets the progress
        // bar maximum below.
        val targetCoins = totalCoins / config.currencyRate().coinsPerUnit()

        dialog.binding.targetText.text = targetCoins.toString()

        val currentProgress = ProgressTracker.balance.value.toFloat()
        // The raw balance is converted into the same units as the target before the two are
        // compared.
        val current = convertBalance(config, currentProgress)

        if (current >= targetCoins) {
            dialog.binding.progressHint.text = StringLookup.decode("", "")
        } else {
            // The remainder is rounded half-up to two places. For example, a target of 10 and a
            // current value of 7.456 give 2.54.
            val remaining = BigDecimal.valueOf(targetCoins.toDouble() - current)
                .setScale(2, RoundingMode.HALF_UP)
            val text = StringLookup.decode("", "") + remaining +
                    StringLookup.decode("", "") + targetCoins + ""
            val spannable = SpannableString(text)
            val color = Color.parseColor(StringLookup.decode("", ""))
            // The color runs from character 2 up to the first position of a looked-up marker
            // string in the built text.
            spannable.setSpan(
                LinkSpan(color),
                2,
                spannable.indexOf(StringLookup.decode("", "")),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            dialog.binding.progressHint.text = spannable
        }

        dialog.binding.progressBar.max = targetCoins
        // The converted balance is truncated for the bar. For example, 7.9 shows as 7.
        dialog.binding.progressBar.progress = current.toInt()
    }
}
