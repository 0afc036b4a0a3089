/*
 * Lists withdrawal records. On create it sets the adapter and starts collecting the view model's
 * record flow for as long as the activity's lifecycle scope lives, then asks for page 1. Each
 * emission replaces all the adapter's rows, and a null emission becomes an empty list.
 */
package app.wallet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.proto.WithdrawalRecordOuterClass.WithdrawalRecord
import androidx.lifecycle.lifecycleScope
import app.adapter.BaseAdapter
import app.databinding.ActivityHistoryBinding
import app.databinding.ItemWithdrawRecordBinding
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date

/** The user's withdrawal records, first page, as the backend holds them. */
class HistoryActivity : AppCompatActivity() {
    private val viewModel: WithdrawalRecordViewModel by viewModels()
    private val binding by lazy { ActivityHistoryBinding.inflate(layoutInflater) }
    /**
     * Lazy, so it is first built when onCreate assigns it to the list.
     */
    val adapter by lazy { RecordAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.recyclerView.adapter = adapter
        // Started before the load request, so the collector is already in place when the first
        // page arrives.
        lifecycleScope.launch { viewModel.records.collect { adapter.setItems(it.orEmpty()) } }
        viewModel.loadRecords(1)
    }

    class RecordAdapter(context: Context) : BaseAdapter<WithdrawalRecord, ItemWithdrawRecordBinding>(context) {
        override fun createBinding(parent: ViewGroup, viewType: Int) =
            ItemWithdrawRecordBinding.inflate(LayoutInflater.from(context), parent, false)

        override fun bindItem(viewBinding: ItemWithdrawRecordBinding, data: WithdrawalRecord) {
            // Shown raw through toString, with no division into units.
            viewBinding.amountText.text = data.amount.toString()
            viewBinding.descText.text = data.desc
            // time is read as epoch milliseconds and formatted in the device's default locale and
            // time zone.
            viewBinding.timeText.text = DateFormat.getDateTimeInstance().format(Date(data.time))
        }
    }
}
