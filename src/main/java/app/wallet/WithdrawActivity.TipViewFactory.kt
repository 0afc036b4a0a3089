package app.wallet

import app.text.StringDecoder
import databinding.TipViewBinding
import popup.PopupViewFactory
import android.view.LayoutInflater
import android.view.View

class TipViewFactory : PopupViewFactory {
    override fun createView(inflater: LayoutInflater): View {
        val binding = TipViewBinding.inflate(inflater)
        binding.title.text = StringDecoder.decode("", "")
        return binding.root
    }

    override fun getAnchor(): Int {
        return 4
    }

    override fun getPopupHeight(): Int {
        return 48
    }

    override fun getXOffset() = 0

    override fun getYOffset() = 10
}
