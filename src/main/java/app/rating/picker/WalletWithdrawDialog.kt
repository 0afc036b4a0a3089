/*
 * Hosts a full-screen withdrawal dialog for one CoinConfig that plays an entry animation followed
 * by looping effects, then runs the cash-out flow from its confirm button. A logged-in user gets a
 * loading dialog; once that dialog's listener reports an activity, an ad is loaded and shown, and
 * the ad's bid report triggers the withdraw request. On success a cash-out dialog shows the
 * converted amount. A user who is not logged in is sent to WeChat login, either directly or
 * through a PIN dialog, and the login result comes back through an EventBus observer registered in
 * setupViews.
 */
package app.rating.picker

import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import analytics.EventReporter
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.adapter.ActivityListener
import app.adapter.BaseActivity
import app.adapter.BaseBindingDialogFragment
import ads.error.ApiError
import app.cancel.DialogActions
import app.cancel.UserSession
import com.telrevo.mobile.ui.core.createCashOutDialog
import com.telrevo.mobile.ui.core.getAppChannel
import app.config.AppConfig
import databinding.WalletWithdrawBinding
import app.report.ErrorReporter
import eventbus.EventBus
import eventbus.EventChannel
import kotlinx.coroutines.Dispatchers
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.response.WeChatAuthResult
import app.response.WeChatLoginManager
import app.util.NumberFormatter as Formatter
import app.util.Preferences
import app.wallet.CoinConfig
import app.wallet.CoinPinDialogFragment
import app.wallet.LoadingDialogFragment
import app.wallet.ProgressTracker
import app.wallet.WithdrawResultCallback as WithdrawCallback
import app.wallet.WithdrawErrorCode
import app.wallet.coinConfigFromJson
import app.wallet.toJson

/**
 * Implements DialogActions so the host can drive it; only onPositive and onNegative do anything,
 * and both call notifyHostClose.
 */
class WalletWithdrawDialog : BaseBindingDialogFragment<WalletWithdrawBinding>(), DialogActions {

    companion object Factory {
        /**
         * Stores the coin config as a JSON string in the fragment arguments, because fragment
         * arguments are kept when the fragment is recreated; setupViews parses the same key back.
         */
        fun newInstance(walletItemData: CoinConfig): WalletWithdrawDialog {
            val fragment = WalletWithdrawDialog()
            val args = Bundle()
            args.putString("", walletItemData.toJson().toString())
            fragment.arguments = args
            return fragment
        }

        /**
         * Builds a fresh instance on every call, so each call shows a new dialog.
         */
        fun show(manager: androidx.fragment.app.FragmentManager, walletItemData: CoinConfig) = newInstance(walletItemData).show(manager, "")
    }

    /**
     * Set only in setupViews and read later by the withdraw request, so setupViews must run before
     * any confirm click reaches the withdraw step.
     */
    private var walletItem: CoinConfig? = null

    /**
     * A dim amount of zero leaves the content behind the full-screen window undimmed.
     */
    override fun getDimAmount(): Float = 0f

    override fun getScreenName(): String = ""

    override fun getWindowWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = WalletWithdrawBinding.inflate(inflater, container, false)

    override fun onPositive() {
        notifyHostClose()
    }

    /**
     * Differs from onPositive only in also sending an error report tagged with
     * Preferences.AdEvent.
     */
    override fun onNegative() {
        notifyHostClose()
        ErrorReporter.report("", "", Preferences.AdEvent)
    }

    override fun onRetry() {

    }

    override fun onDismissed() {

    }

    /**
     * The order matters: the config is parsed first, the login observer is registered next, the
     * animators are created and started, and the click handlers come last.
     */
    override fun setupViews() {
        walletItem = coinConfigFromJson(arguments?.getString(""))

        // Forward login results to the login manager while this dialog is at least created
        EventBus.get(EventChannel::class.java).observeEvent(
            this,
            WeChatAuthResult::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { data: WeChatAuthResult ->
            activity?.let {
                // The dialog itself is passed in, so the login manager can call back into this
                // fragment.
                WeChatLoginManager.handleLoginResponse(it as BaseActivity, data, this)
            }
        }
        // Pulses the confirm button between full size and 90% and back, without end; it is started
        // only by the pop animator's end listener.
        val scaleAnimator = ValueAnimator.ofFloat(1f, 0.9f)
        scaleAnimator.addUpdateListener {
            val scale = it.animatedValue as Float
            binding.confirmButton.scaleX = scale
            binding.confirmButton.scaleY = scale
        }
        scaleAnimator.repeatMode = ValueAnimator.REVERSE
        scaleAnimator.repeatCount = ValueAnimator.INFINITE

        // With a single value the animator runs from 0 to 360, so the ring makes one linear turn
        // every 3000 ms and then restarts from 0.
        val rotateAnimator = ValueAnimator.ofFloat(360f).apply {
            duration = 3000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                val angle = it.animatedValue as Float
                binding.rotatingRing.rotation = angle
            }
        }

        // Fades the three layers together between 20% and full opacity, reversing every 800 ms.
        val flowAnimator = ValueAnimator.ofFloat(0.2f, 1f).apply {
            duration = 800
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                val alpha = it.animatedValue as Float
                binding.fadeLayer1.alpha = alpha
                binding.fadeLayer2.alpha = alpha
                binding.fadeLayer3.alpha = alpha
            }
        }

        // The looping animations only start once the entry pop has finished
        val popAnimator = ValueAnimator.ofFloat(0.3f, 1f).apply {
            // The overshoot interpolator carries the bounce view briefly past its final scale
            // before settling at 1.
            duration = 300
            interpolator = OvershootInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.bounceView.scaleX = value
                binding.bounceView.scaleY = value
                binding.bounceView.alpha = value
            }
            // Starting the loops from onAnimationEnd runs them strictly after the pop; a cancelled
            // pop still reaches onAnimationEnd, so the loops can then start too.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    scaleAnimator.start()
                    rotateAnimator.start()
                    flowAnimator.start()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        popAnimator.start()
        // All four animators repeat forever or start others, so they are handed off here to be
        // cancelled when the view is destroyed.
        cancelOnDestroyView(popAnimator, scaleAnimator, rotateAnimator, flowAnimator)

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.confirmButton.setOnClickListener {
            // The logged-in check decides between the ad-and-withdraw path and the login path
            // below.
            if (UserSession.isLoggedIn()) {
                showHint("")
                val loadingDialog = LoadingDialogFragment()
                // The ad load is deferred until the loading dialog's listener fires with an
                // activity, not started at the click.
                loadingDialog.dismissListener = object : ActivityListener {
                    override fun onActivityReady(activity: FragmentActivity) {
                        // The lifecycleScope is passed as the scope, tying the load to this
                        // fragment's lifecycle.
                        AdSlotManager.instanceLazy().loadAd(
                            2000,
                            callback = object : AdLoadCallback {
                                // On load failure the host is told to close and a report is sent,
                                // but this dialog is not dismissed.
                                override fun onAdLoadFailed() {
                                    notifyHostClose()
                                    ErrorReporter.report(
                                        "",
                                        "",
                                        Preferences.AdEvent
                                    )
                                }

                                override fun onAdLoaded(adInstance: AdInstance) {
                                    // If the fragment is no longer attached to an activity, the ad
                                    // is not shown and the flow stops here with no report.
                                    activity?.let { it1 ->
                                        adInstance.show(
                                            it1,
                                            binding.adContainer,
                                            object : AdEventListener {
                                                override fun onAdClicked() {
                                                }

                                                override fun onAdShown() {
                                                }

                                                // Same handling as a load failure: host close plus
                                                // report, with this dialog left open.
                                                override fun onAdShowError(adError: ApiError) {
                                                    notifyHostClose()
                                                    ErrorReporter.report(
                                                        "",
                                                        "",
                                                        Preferences.AdEvent
                                                    )
                                                }

                                                // The withdraw request is tied to the bid report,
                                                // not to onAdShown or onAdClicked, which do nothing.
                                                override fun onAdBidReported(
                                                    uuid: String, slotId: Int, platformId: Int, adId: String,
                                                    price: Long, adActivityTime: Long, requestId: String
                                                ) {
                                                    // Only uuid, adId and requestId from the bid are
                                                    // passed on; slotId, platformId, price and
                                                    // adActivityTime are not used.
                                                    AdParamValidator.validateParams(
                                                        "",
                                                        "",
                                                        uuid,
                                                        "",
                                                        "",
                                                        adId,
                                                        "",
                                                        "",
                                                        requestId
                                                    )
                                                    // Uses the config parsed in setupViews, while the
                                                    // result callback supplies its own CoinConfig for
                                                    // the displayed amount.
                                                    ProgressTracker.requestWithdraw(
                                                        walletItem!!,
                                                        object : WithdrawCallback {
                                                            override fun onResult(
                                                                withdrawErrorCode: WithdrawErrorCode,
                                                                withdrawItemData: CoinConfig
                                                            ) {
                                                                if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                                                                    notifyHostClose()
                                                                    this@WalletWithdrawDialog.activity?.let {
                                                                        // The shown amount is the returned coins divided by
                                                                        // the configured exchange rate, formatted with the
                                                                        // argument 1; for example 5000 coins at a rate of
                                                                        // 1000 gives 5 before formatting.
                                                                        createCashOutDialog(
                                                                            Formatter.formatAmount(
                                                                                withdrawItemData.coins.div(
                                                                                    AppConfig.settings()
                                                                                        .exchangeRate()
                                                                                ),
                                                                                1
                                                                            ).toString()
                                                                        ).show(
                                                                            it.supportFragmentManager,
                                                                            ""
                                                                        )
                                                                    }
                                                                    // Dismissed after the cash-out dialog is shown,
                                                                    // which is attached to the activity's fragment
                                                                    // manager and so does not depend on this dialog.
                                                                    dismissAllowingStateLoss()
                                                                } else {
                                                                    // Any code other than SUCCESS takes this path: host
                                                                    // close, report, then dismissal.
                                                                    notifyHostClose()
                                                                    ErrorReporter.report(
                                                                        "",
                                                                        "",
                                                                        Preferences.AdEvent
                                                                    )
                                                                    dismissAllowingStateLoss()
                                                                }
                                                            }
                                                        })
                                                }

                                            },
                                        )
                                    }
                                }

                            },
                            scope = lifecycleScope
                        )
                    }
                }
                // The loading dialog goes on the activity's fragment manager, so it is separate
                // from this dialog's own lifecycle.
                loadingDialog.show(requireActivity().supportFragmentManager, "")
                // Called right after the loading dialog is shown, with the same numeric argument
                // as loadAd.
                AdSlotManager.instanceLazy().refreshAd(2000)
            } else {
                // The app channel chooses between asking for confirmation in a PIN dialog first
                // and starting WeChat login at once.
                if (getAppChannel() != "") {
                    val pinDialog = CoinPinDialogFragment()
                    pinDialog.setConfirmListener(object : CoinPinDialogFragment.ConfirmDialogListener {
                        override fun onConfirm() {
                            EventReporter.reportAdEvent("")
                            // Login is started from the PIN dialog's activity before that dialog
                            // is dismissed; the result reaches handleLoginResponse through the
                            // observer in setupViews.
                            WeChatLoginManager.sendWxLogin(pinDialog.requireActivity() as BaseActivity)
                            pinDialog.dismissAllowingStateLoss()
                        }

                        override fun cancel() {
                            pinDialog.dismissAllowingStateLoss()
                        }
                    })
                    pinDialog.show(requireActivity().supportFragmentManager, "")
                } else {
                    // Without a PIN step, login starts directly, and its result takes the same
                    // EventBus route.
                    WeChatLoginManager.sendWxLogin(requireActivity() as BaseActivity)
                }
            }
        }
    }
}
