/*
 * Shows a non-cancelable consent dialog that reuses the agreement layout and marks the terms and
 * privacy phrases in its message as colored, clickable spans. setupViews builds the text and wires
 * the buttons. onClick forwards the choice to onAgreeClick or onDeclineClick and dismisses the
 * dialog.
 */
package app.coinreward

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.banner.ColorSpan
import app.text.StringDecoder
import app.ui.binding.AgreementDialogBinding
import app.ui.dialog.BaseConsentDialog
import app.ui.shake.AnimationFactory
import neo.android.ctscroge.tjb.R

class ConsentDialog : BaseConsentDialog<AgreementDialogBinding>(), View.OnClickListener {

    override fun getThemeResId() = -1

    override fun setupViews() {
        // With both settings off, neither outside taps nor back presses close the dialog; the
        // buttons are the way out.
        setCancelOnTouchOutside(false)
        isCancelable = false

        val messageString = SpannableString(getString(R.string.consent_dialog_message))
        val termsText = getString(R.string.terms_link_text)

        // The guard avoids a -1 index from indexOf. When it passes, only the first occurrence gets
        // a span, for example indices 4 to 9 for a five-character phrase that starts at index 4.
        if (messageString.contains(termsText)) {
            val linkColor = Color.parseColor(StringDecoder.decode("", ""))
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the clickable
            // range.
            messageString.setSpan(object : ColorSpan(linkColor) {
                override fun onClick(widget: View) {
                    openTermsLink()
                }
            }, messageString.indexOf(termsText), messageString.indexOf(termsText) + termsText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val privacyText = getString(R.string.privacy_link_text)
        if (messageString.contains(privacyText)) {
            val linkColor = Color.parseColor(StringDecoder.decode("", ""))
            messageString.setSpan(object : ColorSpan(linkColor) {
                override fun onClick(widget: View) {
                    openPrivacyLink()
                }
            }, messageString.indexOf(privacyText), messageString.indexOf(privacyText) + privacyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Without this movement method, taps on the spans would not reach their onClick handlers.
        binding.messageText.movementMethod = LinkMovementMethod.getInstance()
        binding.messageText.highlightColor = Color.TRANSPARENT
        binding.messageText.text = messageString

        AnimationFactory.animate(binding.agreeButton)
        binding.agreeButton.setOnClickListener(this)
        binding.declineButton.setOnClickListener(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AgreementDialogBinding {
        return AgreementDialogBinding.inflate(inflater, container, false)
    }

    /**
     * Views are matched against the binding's buttons, and any other view falls through without
     * action.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.agreeButton -> {
                // Clickability is turned off first so a quick second tap cannot fire the callback
                // again.
                v?.isClickable = false
                onAgreeClick() // Handle agreement
                dismissAllowingStateLoss()
            }
            binding.declineButton -> {
                v?.isClickable = false
                onDeclineClick() // Handle disagreement
                dismissAllowingStateLoss()
            }
        }
    }
}
