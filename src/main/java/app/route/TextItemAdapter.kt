/*
 * Shows LocationInfo search results as rows, each with the name, matches of the keyword coloured
 * within it, the address and the distance from the current location held by AppServices. Assign
 * keyword before rows are bound, because rows that are already bound keep their spans until they
 * are bound again. Tapping a row passes its item to itemClickListener.
 */
package app.route

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseAdapter
import app.map.nav.LocationInfo
import app.text.StringLookup
import app.databinding.TextItemBinding

class TextItemAdapter(context: Context) : BaseAdapter<LocationInfo, TextItemBinding>(context) {
    /** The keyword the rows were searched with; highlighted in each name. */
    var keyword: String = ""

    override fun createBinding(parent: ViewGroup, viewType: Int): TextItemBinding {
        return TextItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(binding: TextItemBinding, item: LocationInfo) {
        // A null name gives an empty span, so nameText is still assigned.
        val span = SpannableString(item.name ?: "")

        // Highlight every match of the current keyword in the name
        if (!item.name.isNullOrEmpty()) {
            // The pattern is rebuilt on every bind from a looked-up prefix followed by the keyword
            // with a looked-up part removed.
            val regex = "${StringLookup.decode("", "")}${keyword.replace(StringLookup.decode("", ""), "")}".toRegex()
            val matchAll = regex.findAll(item.name)
            matchAll.forEach {
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor(StringLookup.decode("", ""))),
                    it.range.first,
                    it.range.last + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        binding.nameText.text = span
        binding.addressText.text = item.address

        val appServices = AppServices.instance
        val distance = appServices.location.calculator.distance(
            appServices.location.current.latitude,
            appServices.location.current.longitude,
            item.latitude, item.longitude
        ).toInt()
        // Values above 1000 are divided by 1000 and formatted, so 2500 is passed as 2.5; values of
        // 1000 or less are shown as the whole number.
        binding.distanceText.text =
            if (distance > 1000) String.format(StringLookup.decode("", ""), distance / 1000f) else distance.toString()

        binding.root.setOnClickListener {
            itemClickListener?.onItemClick(item)
        }
    }
}
