/*
 * Binds CoinConfig items into wallet rows: the row at selectedIndex gets the selected background,
 * a status label follows the item's flags, and the amount is shown divided by 100. Clicking a row
 * stores its position and passes the item to the optional callback.
 */
package app.wallet

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseAdapter
import app.text.StringLookup
import app.util.clearStyle
import com.telrevo.mobile.databinding.WalletItemBinding
import com.telrevo.mobile.ui.core.R
import java.text.DecimalFormat

class WalletV2ListAdapter(context: Context, val onWalletV2ListClickListener: WithdrawItemCallback?): BaseAdapter<CoinConfig, WalletItemBinding>(context) {

   /**
    * Position of the highlighted row; it starts at 0, so the first item is highlighted until a
    * click changes it.
    */
   var selectedIndex = 0


    override fun bindItem(viewBinding: WalletItemBinding, data: CoinConfig) {
        val coin = data.amount
        if(selectedIndex == items.indexOf(data)){
            viewBinding.container.setBackgroundResource(R.drawable.wallet_item_selected_bg)
            viewBinding.statusText.setTextColor(context.resources.getColor(R.color.wallet_status_selected_text))
            viewBinding.statusText.background = context.resources.getDrawable(R.drawable.wallet_status_selected_bg)
        }else{
            viewBinding.container.setBackgroundResource(R.drawable.wallet_item_normal_bg)
            viewBinding.statusText.setTextColor(Color.parseColor(StringLookup.resolve("", "")))
            viewBinding.statusText.background = context.resources.getDrawable(R.drawable.wallet_status_normal_bg)

        }

        // The checks run in order and the first true flag wins, e.g. an item that is both sold out
        // and locked shows the sold-out text.
        if(data.isSoldOut){
            clearStyle(viewBinding.statusText)
            viewBinding.statusText.text = StringLookup.resolve("", "")
        }else if(data.isLocked){
            clearStyle(viewBinding.statusText)
            viewBinding.statusText.text = StringLookup.resolve("", "")
        }else if(data.isClaimed||data.isExpired){
            clearStyle(viewBinding.statusText)
            if(coin > 30){
                viewBinding.statusText.text = StringLookup.resolve("", "")
            }else{
                viewBinding.statusText.text = StringLookup.resolve("", "")
            }
        }else{
            clearStyle(viewBinding.statusText)
            viewBinding.statusText.text = StringLookup.resolve("", "")
        }

        // Amounts above 30 go through a DecimalFormat; smaller ones use plain toString, e.g. 25
        // becomes 0.25 while 250 is formatted from 2.5.
        if(coin > 30 ){
            val decimalFormat = DecimalFormat(StringLookup.resolve("", ""))
            viewBinding.amountText.text = decimalFormat.format(coin / 100.0F)
        }else{
            viewBinding.amountText.text = (coin / 100.0F).toString()
        }

        viewBinding.container.setOnClickListener {
            // Stored before the callback runs, so the listener can read the new selection; the
            // highlight changes when rows are bound again.
            selectedIndex = items.indexOf(data)
            onWalletV2ListClickListener?.onWithdrawItem(data)
        }


    }

    override fun createBinding(parent: ViewGroup, viewType: Int): WalletItemBinding {
        return WalletItemBinding
            .inflate(LayoutInflater.from(context), parent, false)
    }
}
