/*
 * Shows chat list items as ad cards, filling each card's image, name and last message, with marked
 * parts of the message colored. Each bound card gets a click listener that reports a click event
 * and then passes the item's name, image and list position to a tracker.
 */
package app.ads2

import databinding.AdItemBinding
import analytics.EventReporter
import app.adapter.BaseAdapter
import app.text.StringDecoder
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class AdCardAdapter(context: Context) : BaseAdapter<ChatListItem, AdItemBinding>(context) {
    private fun onAdClicked(ad: ChatListItem, view: View) {
        EventReporter.instance.reportClick(StringDecoder.decode("", ""))
        // The position is looked up in the current items when the card is clicked, not fixed when
        // it was bound.
        OpenedCards.adTracker.track(
            ad.name,
            ad.imageResId,
            items.indexOf(ad),
            context
        )
    }

    // Colors every part of the text from an opening marker through its closing marker.
    fun highlightMarkedText(text: String): SpannableString {
        val spannable = SpannableString(text)
        var startIndex = 0
        while (true) {
            val openIndex = text.indexOf(StringDecoder.decode("", ""), startIndex)
            // The closing search starts at the opening position, so only a closing marker at or
            // after the opening one is found.
            val closeIndex = text.indexOf(StringDecoder.decode("", ""), openIndex)

            if (openIndex < 0 || closeIndex < 0) {
                break
            }

            val span =
                ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", "")))
            // The end is closeIndex + 1 because setSpan's end is exclusive, so an opening at 3 and
            // a closing at 8 color characters 3 through 8.
            spannable.setSpan(span, openIndex, closeIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            startIndex = closeIndex
        }
        return spannable
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): AdItemBinding {
        return AdItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun onBindViewHolder(viewBinding: AdItemBinding, data: ChatListItem) {
        viewBinding.imageView.setImageResource(data.imageResId)
        viewBinding.nameView.text = data.name
        viewBinding.messageView.text = highlightMarkedText(data.lastMessage)

        viewBinding.root.setOnClickListener { view ->
            onAdClicked(data, view)
        }
    }
}
