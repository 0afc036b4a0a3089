package app.wallet

import app.util.formatDecimal
import com.telrevo.mobile.ui.core.R
import kotlinx.coroutines.flow.FlowCollector

class CoinCountCollector(
        private val withdrawActivity: WithdrawActivity
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val coinCount = value
        val dollar = (value / 10_000F).formatDecimal(2)
        withdrawActivity.apply {
            binding.coinCount.text = "$coinCount"
            binding.coinAmount.text = getString(R.string.BzBzzzz1783, "$dollar")
        }
    }
}
