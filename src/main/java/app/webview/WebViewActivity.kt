/*
 * Hosts a WebFragment under a title bar and, for users who qualify, shows a banner ad in the page
 * view. launch packs the URL and options into an Intent. initContent reads them back, attaches the
 * fragment and registers this activity as its WebPageListener, so page start, finish, title and
 * error callbacks come back here. Each ad load, show, click and bid event is reported through
 * EventReporter with getEventName() as a prefix. Back presses go to the fragment first.
 */
package app.webview

import ads.banner.BannerAds
import ads.core.AdEventListener
import ads.core.AdInstance
import ads.core.AdParamValidator
import ads.error.ApiError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import analytics.EventReporter
import app.adapter.AdViewModel
import app.adapter.BaseActivity
import app.ads.banner.BannerAdView
import app.text.StringLookup
import com.telrevo.mobile.ui.core.R
import app.databinding.WebViewBinding
import app.util.AdEvent
import app.log.Logger
import membership.MembershipState
import app.report.ErrorReporter
import reward.dialog.AdsDisabledChecker
import session.AppSession
import app.ui.getStatusBarHeight
import app.ui.setStatusBar
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

class WebViewActivity : BaseActivity(), WebPageListener {

    @get:JvmName("lazyBinding") // leaves the JVM name getBinding() to the override below
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        WebViewBinding.inflate(layoutInflater)
    }
    private var webFragment: WebFragment? = null
    @get:JvmName("lazyViewModel") // leaves the JVM name getViewModel() to the override below
    private val viewModel by viewModels<AdViewModel>()

    /**
     * Read from the intent on first use; a missing extra becomes an empty string, so setTitle
     * never gets null here.
     */
    val url by lazy {
        intent.getStringExtra(StringLookup.decode("", "")) ?: ""
    }
    /**
     * A missing extra means false, so the title follows what the page reports.
     */
    val titleFixed by lazy {
        intent.getBooleanExtra(StringLookup.decode("", ""), false)
    }

    companion object Launcher {
        @JvmStatic
        fun launch(
            context: Context,
            url: String,
            needInternal: Boolean = false,
            byteArray: ByteArray? = null,
            title: String = "",
            titleFixed: Boolean = false
        ) {
            // Each argument goes into its own extra, and initContent and the lazy properties must
            // read them back with the same keys; the defaults are false, null, an empty title and
            // false.
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(StringLookup.decode("", ""), url)
            intent.putExtra(StringLookup.decode("", ""), title)
            intent.putExtra(StringLookup.decode("", ""), needInternal)
            intent.putExtra(StringLookup.decode("", ""), byteArray)
            intent.putExtra(StringLookup.decode("", ""), titleFixed)
            context.startActivity(intent)
        }

    }

    override fun initContent() {
        setPageTitle(StringLookup.decode("", ""))
        // The top margin equals the status bar height so the bar sits below the white status bar
        // with dark icons.
        val localLayoutParams = binding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        localLayoutParams.setMargins(0, getStatusBarHeight(), 0, 0)
        setStatusBar(statusBarColor = Color.WHITE, isLightSB = true)
        binding.titleBar.show()
        if (titleFixed) {
            binding.titleBar.setTitle(url)
        }
        // Reads the same extra as the lazy url property, into a local that shadows it.
        val url = intent.getStringExtra(StringLookup.decode("", "")) ?: ""
        val loadModel = intent.getIntExtra(StringLookup.decode("", ""), 0)
        val byteArray = intent.getByteArrayExtra(StringLookup.decode("", ""))
        // The load mode falls back to 0 and the byte array to null when the extras are absent.
        webFragment = WebFragment.newInstance(url, loadModel, byteArray)
        webFragment?.setWebPageListener(this)
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, webFragment!!)
            .commitAllowingStateLoss()
        Logger.log(StringLookup.decode("", "") + binding.titleBar.background)
        AppSession.current().start()
        // The ad is requested only when all three checks pass: membership held, banners not
        // blocked and ads not disabled.
        if (MembershipState.isMember() && !BannerAds.isBlocked() && !AdsDisabledChecker.isDisabled()) {
            loadAd()
        }
    }

    override fun onPageFinished(url: String?) {
        hideProgress()
    }

    override fun getViewModel(): AdViewModel {
        return viewModel
    }

    override fun isCloseButtonShown(): Boolean {
        return false
    }

    override fun onPageStarted(url: String?) {
    }

    override fun onTitleReceived(title: String?) {
        // When titleFixed is true, the URL set in initContent stays; otherwise each received title
        // replaces the current one.
        if (!titleFixed) {
            binding.titleBar.setTitle(title)
        }
    }

    override fun onError(e: Exception) {
        ErrorReporter.report("", "", AdEvent)
    }

    override fun getEventName(): String {
        return StringLookup.decode("", "")
    }

    override fun getBinding(): WebViewBinding {
        return binding
    }

    fun loadAd() {
        EventReporter.reportEvent(getEventName() + StringLookup.decode("", ""))
        // Uses slot 1020 in lifecycleScope, so the request is tied to this activity's lifecycle.
        AdSlotManager.instanceLazy.loadAd(1020, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdInstance) {
                EventReporter.reportEvent(getEventName() + StringLookup.decode("", ""))
                // After a load succeeds, the same slot is refreshed and the loaded ad is shown in
                // binding.page.
                AdSlotManager.instanceLazy.refreshAd(1020)
                adFlyweight.show(this@WebViewActivity, binding.page, object : AdEventListener {
                    override fun onAdShown() {
                        EventReporter.reportView(getEventName() + StringLookup.decode("", ""))
                    }

                    override fun onAdShowError(adError: ApiError) {
                        EventReporter.reportError(getEventName() + StringLookup.decode("", ""))
                    }

                    override fun onAdClicked() {
                        EventReporter.reportClick(getEventName() + StringLookup.decode("", ""))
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
                        // Only uuid, adId and requestId from the bid are passed to the validator
                        // before the impression is reported.
                        AdParamValidator.validateParams("", "", uuid, "", "", adId, "", "", requestId)
                        EventReporter.reportImpression(getEventName() + StringLookup.decode("", ""))
                    }
                })
            }

            override fun onAdFailed() {
                EventReporter.reportEvent(getEventName() + StringLookup.decode("", ""))
            }
        }, scope = lifecycleScope)
    }

    fun getBannerView(): BannerAdView? {
        return binding.page
    }

    override fun onPause() {
        super.onPause()
        // The banner pauses with the activity, and onResume loads a page into it on every resume.
        getBannerView()?.pause()
    }

    override fun onResume() {
        super.onResume()
        getBannerView()?.loadPage(StringLookup.decode("", ""))
    }

    // The fragment gets the first chance to handle back navigation
    override fun onBackPressed() {
        // A true result means the fragment used the press, so the empty branch keeps the activity
        // open; otherwise the default back handling runs.
        if (webFragment?.goBack() == true) {
        } else {
            super.onBackPressed()
        }
    }

}
