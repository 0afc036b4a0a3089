package app.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.Fragment
import dialogs.DialogShower as AdLoadListener
import ads.core.AdEventListener
import ads.core.AdParamValidator
import ads.error.ApiError
import app.ads.banner.CoinsUpdateListener
import app.cancel.DialogActions
import app.cancel.UserSession
import app.launch.ReferrerHelper
import app.loading.dialog.LoadingDialog
import app.config.AppConfig
import app.report.ErrorReporter
import app.text.StringDecoder
import app.util.AdEvent
import reward.dialog.CoinsCalculator
import reward.dialog.InterstitialDialog
import reward.dialog.WithdrawDialog
import com.telrevo.mobile.ui.core.createRewardDialog
import kotlinx.coroutines.flow.FlowCollector

class CoinTaskDialog : Fragment() {

    // Picks the dialog by user level and verification state.
    private fun showExitDialog() {
        if ((UserSession.instance.getLevel() >= 7)) {
            if ((!UserSession.instance.isVerified())) {
                val dialog = CoinPinDialogFragment()
                val callback = ExitDialogCallback(dialog)
                dialog.setConfirmListener(callback)
                val fm = requireActivity().supportFragmentManager
                dialog.show(fm, StringDecoder.decode("", ""))
                return
            }
        } else {
            val dialog = InterstitialDialog()
            val callback = ActivityReadyCallback(this)
            dialog.dismissListener = callback
            val fm = requireActivity().supportFragmentManager
            dialog.show(fm, StringDecoder.decode("", ""))
            return
        }
        val dialog = WithdrawDialog()
        val fm = requireActivity().supportFragmentManager
        dialog.show(fm, StringDecoder.decode("", ""))
    }

    class ActionListener(private val dialog: CoinTaskDialog) : DialogActions {
        override fun onDismiss2() {}

        override fun onNegative() {
            ReferrerHelper.instance.startLaunchIntent(dialog.requireActivity(), StringDecoder.decode("", ""))
            ErrorReporter.report("", "", AdEvent.event)
        }

        override fun onPositive() {
            ReferrerHelper.instance.startLaunchIntent(dialog.requireActivity(), StringDecoder.decode("", ""))
            ErrorReporter.report("", "", AdEvent.event)
        }

        override fun onRetry() {}
    }

    class CoinCountCollector(private val dialog: CoinTaskDialog) : FlowCollector<Int> {
        override suspend fun emit(value: Int): Unit {
            animateCount(value)
        }

        // Sets the count directly the first time, animates from the shown value afterwards.
        private suspend fun animateCount(count: Int) {
            if (dialog.getBinding().coinCount.getText().length == 0) {
                val coins = (count / AppConfig.instance.getCoinsCalculator().getRate())
                dialog.getBinding().coinCount.text = ("" + coins)
                return
            }
            val begin = dialog.getBinding().coinCount
            val current = begin.getText().toString()
            val v0 = if (current.contains(StringDecoder.decode("", "")))
                current.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            else
                current
            val animator = ValueAnimator.ofFloat(v0.toFloat(), CoinsCalculator.calculate(AppConfig.instance, count))
                .setDuration(400.toLong().toLong())
            val sb = StringBuilder().append(StringDecoder.decode("", ""))
                .append(StringDecoder.decode("", ""))
            val fmt = sb.append("").toString()
            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener(CoinsUpdateListener(begin, fmt))
            animator.start()
        }
    }

    object SharedStatsFactory : Function0<LoadingDialog> {
        override fun invoke(): LoadingDialog {
            return LoadingDialog()
        }
    }

    private suspend fun showCoins(coinNum: Int): Unit {
        val fragment = createRewardDialog(coinNum)
        val activity = getActivity()
        if (activity == null) {
            return
        }
        val fm = activity.getSupportFragmentManager()
        AdLoadListener.load("", "", fm, "", "", fragment, fm)
    }

    class RewardAdCallback(
        private val dialog: CoinTaskDialog,
        private val showExchangeDialog: Boolean
    ) : AdEventListener {
        override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            AdParamValidator.validateParams("", "", uuid, "", "", adId, "", "", requestId)
            if (showExchangeDialog) {
                CoinTaskDialog.showExchangeDialogFor(dialog)
            }
        }

        override fun onAdClicked() {
            dialog.getRewardDialog().dismissAllowingStateLoss()
        }

        override fun onAdShowError(adError: ApiError) {
        }

        override fun onAdShown() {
        }
    }

    class InterstitialAdCallback(
        private val dialog: CoinTaskDialog,
        private val showExchangeDialog: Boolean
    ) : AdEventListener {
        override fun onAdBidReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            AdParamValidator.validateParams("", "", uuid, "", "", adId, "", "", requestId)
            if (showExchangeDialog) {
                CoinTaskDialog.showExchangeDialogFor(dialog)
            }
        }

        override fun onAdClicked() {
            dialog.getRewardDialog().dismissAllowingStateLoss()
        }

        override fun onAdShowError(adError: ApiError) {
        }

        override fun onAdShown() {
        }
    }
}
