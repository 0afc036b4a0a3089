package app.wallet

import databinding.PopupConstraintBinding
import popup.PopupViewFactory
import android.view.LayoutInflater
import android.view.View

class ConstraintViewFactory : PopupViewFactory {
    override fun createView(inflater: LayoutInflater): View {
        return PopupConstraintBinding.inflate(inflater).root
    }

    override fun getAnchor(): Int {
        return 5
    }

    override fun getPopupHeight(): Int {
        return 32
    }

    override fun getXOffset() = 0

    override fun getYOffset() = 0
}
