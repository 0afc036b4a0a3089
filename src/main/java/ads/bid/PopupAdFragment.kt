/*
 * Shows a full-screen points popup that animates the earned points in, offers a button that opens
 * another screen of the app and a button that plays a reward ad, and embeds a small ad after two
 * seconds. Every ad step reports to Analytics under a key prefixed by getScreenName(). Clicking
 * the reward ad attaches a floating view with a 30-second progress bar to the tracked activity.
 * Reward verification fills that bar and, for non-members only, shows a full-screen ad in the
 * process-wide scope. The bid callback stores an AdRecord in FirstTaskManager and closes the popup
 * through initViews.
 */
package ads.bid

import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import ads.core.RewardAd
import ads.core.RewardVerifyCallback
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.Ads
import analytics.Analytics
import ads.core.ActivityLifecycleTracker as ActivityTracker
import app.adapter.ConfigRepository
import app.text.StringDecoder
import app.ui.shake.AnimationFactory
import app.util.AdEvent
import app.util.ViewUtils
import app.time.Clocks
import com.telrevo.mobile.ui.core.R
import com.telrevo.mobile.ui.core.createTaskDialog
import com.telrevo.mobile.ui.core.showTaskDialog
import databinding.FloatingAdBinding
import databinding.PopupAdBinding
import membership.MembershipState
import records.AdRecord
import app.report.ErrorReporter
import session.AppSession
import app.sound.SoundPlayer
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PopupAdFragment : BaseBindingFragment<PopupAdBinding>() {

    // 广告加载弹窗
    private val adDialog by lazy {
        // Created on first use in showAd. A load failure, a show error or a click on the reward ad
        // dismisses it with dismissAllowingStateLoss.
        createTaskDialog()
    }

    /**
     * Formats Clocks.now() for dateText. The pattern comes from StringDecoder, and Locale.CHINA
     * fixes any locale-dependent symbols it contains.
     */
    private val dateFormat = SimpleDateFormat(StringDecoder.decode("", ""), Locale.CHINA)
    /** 悬浮广告相关的类 */
    private val floatingBinding by lazy {
        // Inflated lazily from the activity's inflater without a parent. Only attachAdView puts it
        // on screen, as a child of the activity's decor view.
        FloatingAdBinding.inflate(LayoutInflater.from(activity))
    }
    private val progressAnimator: ValueAnimator by lazy {
        // A single animator is shared between attachAdView, which sets its duration and starts it,
        // and reward verification, which cancels it and forces the bar to 100.
        ValueAnimator.ofInt(0, 100)
    }

    /**
     * Used as the prefix of every analytics key this fragment reports.
     */
    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun setupViews() {
        // Refreshes id 1020 on open. The same id is refreshed again after a bid report on the
        // reward ad.
        Ads.instance.refreshAd(1020)
        val point = ConfigRepository.config.points
        // Points are in hundredths. For example, 300 has no remainder and shows "3" by integer
        // division, while 250 becomes 2.5f and is passed through the decoded DecimalFormat
        // pattern.
        if (point % 100 == 0) {
            binding.pointsText.text = "${ConfigRepository.config.points / 100}"
        } else {
            binding.pointsText.text =
                "${DecimalFormat(StringDecoder.decode("", "")).format(ConfigRepository.config.points / 100.0f)}"
        }
        // 获取的积分值
        if (point == 12800) {
            // Only exactly 12800 plays the special sound. Every other value, including larger
            // ones, plays the normal sound.
            SoundPlayer.instance.play(R.raw.max_points_sound)
        } else {
            SoundPlayer.instance.play(R.raw.points_sound)
        }
        // After 200 ms, reveals scaleLayer and scales it 0.75 → 1.1 → 1.0 over 450 ms linearly.
        // Both axes get the same value, so the layer keeps its proportions.
        lifecycleScope.launch {
            delay(200L)
            ViewUtils.setVisible(binding.scaleLayer)
            lifecycleScope.launch {
                val anim = ValueAnimator.ofFloat(0.75f, 1.1f, 1.0f)
                anim.duration = 450
                anim.interpolator = LinearInterpolator()
                anim.addUpdateListener {
                    binding.scaleLayer.scaleX = anim.animatedValue as Float
                    binding.scaleLayer.scaleY = anim.animatedValue as Float
                }
                anim.start()
            }
        }
        AnimationFactory.scaleViews(binding.showButton).start()

        binding.launchButton.setOnClickListener { launchAppClick(it) }
        binding.showButton.setOnClickListener { showAdClick(it) }

        // Stamps the current time once; the text does not update while the popup stays open.
        binding.dateText.text = dateFormat.format(Clocks.now())
        // Waits 2 s before loading the embedded ad. Because it runs in lifecycleScope, closing the
        // fragment first cancels the load.
        lifecycleScope.launch {
            delay(2000L)
            showFloat()
        }

    }

    private fun launchAppClick(view: View) {
        Analytics.reportAction(getScreenName() + StringDecoder.decode("", ""))
        val context = context
        // The action string is the package name plus a decoded suffix. With a null context the
        // string begins with "null", but the safe call below then starts nothing.
        val action = "${context?.packageName}${StringDecoder.decode("", "")}"
        val intent = Intent(action).apply {
            putExtra(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            addCategory(StringDecoder.decode("", ""))
        }
        context?.startActivity(intent)
        // Closes the popup right after the launch. State loss is allowed, so this also works after
        // the state has been saved.
        dismissAllowingStateLoss()
    }

    private fun showAdClick(view: View) {
        showAd()
    }

    private fun attachAdView(thisActivity: Activity) {
        // The floating view is attached only when the decor view is a FrameLayout; any other decor
        // leaves the popup unchanged.
        val decor = thisActivity.window.decorView
        if (decor is FrameLayout) {
            // Any Throwable from building layout params, addView or the animator is caught and
            // ignored, so the popup carries on without the floating bar.
            try {
                // The view is a square whose side comes from floating_ad_size, pinned to the left
                // edge with floating_ad_top_margin from the top.
                floatingBinding.root.layoutParams = FrameLayout.LayoutParams(
                    thisActivity.resources.getDimension(R.dimen.floating_ad_size).toInt(),
                    thisActivity.resources.getDimension(R.dimen.floating_ad_size).toInt()
                ).apply {
                    gravity = Gravity.LEFT
                    topMargin = thisActivity.resources.getDimension(R.dimen.floating_ad_top_margin).toInt()
                }
                decor.addView(
                    floatingBinding.root
                )
                // The bar fills from 0 to 100 over 30 s unless reward verification cancels the
                // animator first.
                progressAnimator.duration = 30 * 1000L
                progressAnimator.addUpdateListener { p ->
                    val progress = p.animatedValue as Int
                    floatingBinding.progressBar.progress = progress
                }
                progressAnimator.start()
            }catch (e :Throwable){}
        }
    }

    private fun showFloat() {

        // 上报广告触发
        Analytics.reportLoad(getScreenName() + StringDecoder.decode("", ""))
        // 預載浮窗廣告
        Ads.instance.loadAd(1042, resources.getDimension(R.dimen.float_ad_width).toInt(), 0, callback = object : AdLoadCallback {
            // Makes adContainer visible and shows the ad in it without an event listener, then
            // refreshes id 1040 with the same width.
            override fun onAdLoaded(adFlyweight: AdInstance) {
                ViewUtils.setVisible(binding.adContainer)
                adFlyweight.show(this@PopupAdFragment.requireActivity(), binding.adContainer, null)
                Ads.instance.refreshAd(
                    1040,
                    adWidth = resources.getDimension(R.dimen.float_ad_width).toInt()
                )
            }

            // A failed load leaves adContainer as it was, and nothing further is reported.
            override fun onAdLoadFailed() {}
        }, scope = lifecycleScope)
    }

    // Runs in the app's scope: the reward may be verified after this popup has closed.
    private fun showInterstitialIfAllowed() {
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            // 刷新会员状态
            AppSession.instance.refresh()
            // AppSession.refresh() is called before isMember() is read. Members get no full-screen
            // ad.
            if (!MembershipState.isMember()) {
                // 上报广告触发
                Analytics.reportLoad(getScreenName() + StringDecoder.decode("", ""))
                // 預載全屏廣告
                Ads.instance.loadAd(1024, callback = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdInstance) {
                        // 上报广告触发
                        Analytics.reportRequest(getScreenName() + StringDecoder.decode("", ""))
                        // Uses whichever activity the tracker currently holds. If it holds none,
                        // the loaded ad is dropped without being shown.
                        val hostActivity = ActivityTracker.instance.activity
                        if (hostActivity != null) {
                            adFlyweight.show(
                                hostActivity, binding.rootLayout,
                                object : AdEventListener {
                                    // Both onAdShown and onAdClicked report through reportDisplay.
                                    override fun onAdShown() {
                                        // 上报广告触发
                                        Analytics.reportDisplay(getScreenName() + StringDecoder.decode("", ""))
                                    }

                                    // Show errors in this path are ignored.
                                    override fun onAdShowError(adError: ApiError) {
                                    }

                                    override fun onAdClicked() {
                                        // 上报广告触发
                                        Analytics.reportDisplay(getScreenName() + StringDecoder.decode("", ""))
                                    }

                                    // Validates the bid parameters and reports the bid. Unlike the
                                    // reward path, it stores no AdRecord and does not close
                                    // anything.
                                    override fun onAdBidReported(
                                        uuid: String,
                                        slotId: Int,
                                        platformId: Int,
                                        adId: String,
                                        price: Long,
                                        adActivityTime: Long,
                                        requestId: String
                                    ) {
                                        // 检测传参是否正确
                                        AdParamValidator.validateParams(
                                            "", "", uuid, "", "", adId, "", "", requestId
                                        )
                                        // 上报广告触发
                                        Analytics.reportBid(getScreenName() + StringDecoder.decode("", ""))
                                    }
                                })
                        }
                    }

                    // Load failures here are silent.
                    override fun onAdLoadFailed() {
                    }
                }, scope = ProcessLifecycleOwner.get().lifecycleScope)
            }
        }
    }

    private fun showAd() {
        // The loading dialog stays up until the ad fails to load, fails to show, or is clicked.
        adDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        // 上报广告触发
        Analytics.reportLoad(getScreenName() + StringDecoder.decode("", ""))

        Ads.instance.loadAd(2002, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdInstance) {
                // Only a RewardAd gets the verification callback, so other ad types never fill the
                // bar or trigger the full-screen ad.
                if (adFlyweight is RewardAd) {
                    adFlyweight.setRewardVerifyCallback(object : RewardVerifyCallback {
                        override fun onRewardVerified() {
                            if (floatingBinding != null) {
                                // Stops the 30-second fill and sets the bar to 100, then starts
                                // the membership check and the full-screen ad.
                                progressAnimator.cancel()
                                floatingBinding.progressBar.progress = 100
                                showInterstitialIfAllowed()
                            }
                        }
                    })
                }
                // 上报广告触发
                Analytics.reportRequest(getScreenName() + StringDecoder.decode("", ""))
                // Preloads id 1024, the same id that showInterstitialIfAllowed loads after reward
                // verification.
                Ads.instance.refreshAd(1024)
                // Waits 1 s before showing the ad. Because it runs in lifecycleScope, the show is
                // skipped if the fragment's lifecycle ends first.
                lifecycleScope.launch {
                    delay(1000)
                    adFlyweight.show(
                        requireActivity(), binding.rootLayout,
                        object : AdEventListener {
                            // A successful show is reported through reportSkip.
                            override fun onAdShown() {
                                // 上报广告触发
                                Analytics.reportSkip(getScreenName() + StringDecoder.decode("", ""))
                            }

                            override fun onAdShowError(adError: ApiError) {
                                // Dismisses the dialog and reports AdEvent.SHOW_ERROR, the same
                                // handling as a load failure.
                                adDialog.dismissAllowingStateLoss()
                                ErrorReporter.report(
                                    "",
                                    "",
                                    AdEvent.SHOW_ERROR
                                )
                            }

                            override fun onAdClicked() {
                                // A click ends the loading phase and calls markInitialized. It
                                // also attaches the floating progress view to the tracked
                                // activity, if there is one.
                                adDialog.dismissAllowingStateLoss()
                                markInitialized()
                                // 上报广告触发
                                Analytics.reportDisplay(getScreenName() + StringDecoder.decode("", ""))
                                val hostActivity = ActivityTracker.instance.activity
                                if (hostActivity != null) {
                                    attachAdView(hostActivity)
                                }
                            }

                            override fun onAdBidReported(
                                uuid: String,
                                slotId: Int,
                                platformId: Int,
                                adId: String,
                                price: Long,
                                adActivityTime: Long,
                                requestId: String
                            ) {
                                // 检测传参是否正确
                                AdParamValidator.validateParams(
                                    "", "", uuid, "", "", adId, "", "", requestId
                                )
                                // 上报广告触发
                                Analytics.reportBid(getScreenName() + StringDecoder.decode("", ""))
                                // Stores the bid details as an AdRecord and then disables
                                // FirstTaskManager.
                                FirstTaskManager.statusInfo = AdRecord(
                                    uuid,
                                    slotId,
                                    platformId,
                                    adId,
                                    price,
                                    adActivityTime,
                                )
                                FirstTaskManager.enabled = false
                                // initViews shows the task dialog and closes this popup 300 ms
                                // later.
                                initViews()
                                // 刷新广告
                                Ads.instance.refreshAd(1020)
                            }
                        })
                }
            }

            override fun onAdLoadFailed() {
                // Dismisses the dialog so the user is not left waiting, then reports
                // AdEvent.SHOW_ERROR.
                adDialog.dismissAllowingStateLoss()
                ErrorReporter.report("", "", AdEvent.SHOW_ERROR)
            }
        }, scope = lifecycleScope)
    }

    override fun initViews() {
        // Shows the task dialog on the host activity if one exists, then dismisses this popup
        // after 300 ms so the dialog takes over.
        activity?.showTaskDialog()
        lifecycleScope.launch {
            delay(300L)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Width and height both match the parent, so the popup fills the window.
     */
    override fun getWindowWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PopupAdBinding {
        // attachToParent is false, so the returned root is not added to container here.
        return PopupAdBinding.inflate(inflater, container, false)
    }
}
