package app.wallet

import ads.core.AdInstance
import ads.loader.AdLoadListener
import app.report.ErrorReporter
import app.text.StringDecoder
import app.util.Preferences

class WidgetPinActivity : LockScreenActivity() {

    // Shows a loaded ad in the ad container; on failure dismisses and reports the event.
    inner class AdHostListener : AdLoadListener {
        override fun onAdLoaded(adInstance: AdInstance) {
            analytics.EventReporter.i(StringDecoder.decode("", ""))
            adInstance.show(this@WidgetPinActivity, binding.adContainer, WithdrawAdListener(this@WidgetPinActivity))
        }

        override fun onAdFailed() {
            analytics.EventReporter.i(StringDecoder.decode("", ""))
            dismiss()
            ErrorReporter.report("", "", Preferences.AdEvent)
        }
    }
}
