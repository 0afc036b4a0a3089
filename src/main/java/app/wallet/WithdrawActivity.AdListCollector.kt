package app.wallet

import kotlinx.coroutines.flow.FlowCollector

class AdListCollector(
        private val withdrawActivity: WithdrawActivity
) : FlowCollector<List<AdSlotRequest>?> {
    override suspend fun emit(value: List<AdSlotRequest>?) {
        if (value != null) {
            withdrawActivity.readAdapter.submitList(value.sortedWith(AdListComparator()), true)
        }
    }
}
