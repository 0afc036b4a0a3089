/*
 * Shows a web page in a WebFragment under a title bar, with banner ads from slot 1020 below it.
 * launch packs the page address, title options and an optional byte payload into an Intent.
 * setupView reads these back, adds the fragment and starts ad loading, while lazy properties read
 * the same Intent on first access. The fragment calls back through WebPageListener with titles,
 * page finish and errors. showAd loads the slot within lifecycleScope and reports each request,
 * load, bid, show, error and click stage through EventReporter, prefixed by eventPrefix().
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
import app.databinding.WebViewBinding
import app.util.AdEvent
import app.log.Logger
import app.network.NetworkState
import app.report.ErrorReporter
import app.text.StringDecoder
import app.ui.SystemBars
import reward.dialog.AdsDisabledChecker
import com.telrevo.mobile.ui.core.R
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

/**
 * Implements WebPageListener so that the fragment created in setupView can call back into this
 * activity.
 */
class WebViewActivity2 : BaseActivity(), WebPageListener {
    @get:JvmName("lazyBinding") // leaves the JVM name getBinding() to the override below
    private val binding: WebViewBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        WebViewBinding.inflate(layoutInflater)
    }

    @get:JvmName("lazyViewModel") // leaves the JVM name getViewModel() to the override below
    private val viewModel: AdViewModel by viewModels()

    override fun getBinding() = binding
    override fun getViewModel() = viewModel

    override fun eventPrefix(): String =
        StringDecoder.decode("", "")

    override fun setupView() {
        // Sets the title, then moves the title bar down by the status bar height so it is not
        // drawn underneath that bar.
        setTitleText(StringDecoder.decode("", ""))
        (binding.titleBar.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                0,
                SystemBars.statusBarHeight(this),
                0,
                0
        )
        SystemBars.setStatusBarColor(this, Color.WHITE, true)
        binding.titleBar.reset()
        // The local url is declared only on the next line, so url here is the lazy member
        // property. The title is taken from it only when isNeedInternal is true, and
        // onTitleReceived then leaves it unchanged.
        if (isNeedInternal) binding.titleBar.title = url
        val url = intent.getStringExtra(StringDecoder.decode("", ""))
            ?: ""
        // A missing int extra gives a load mode of 0, and a missing byte array extra gives null
        // data.
        val loadModel = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        val data = intent.getByteArrayExtra(StringDecoder.decode("", ""))
        val fragment = WebFragment.newInstance(url, loadModel, data)
        fragment.setWebPageListener(this)
        // Stored so that onBackPressed can pass back navigation to the fragment's history.
        webFragment = fragment
        // commitAllowingStateLoss lets the add go ahead even after state was saved, but the
        // transaction is then not kept across a restore.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
        Logger.instance.log(StringDecoder.decode("", "") + binding.titleBar.background)
        val needAd = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        // When this extra is true, slot 1020 is loaded and shown in adView with a null listener,
        // so nothing is reported for it.
        if (needAd) {
            AdSlotManager.instanceLazy.loadAd(
                    1020,
                    callback = object: AdLoadCallback {
                        override fun onAdFailedToLoad() {
                        }

                        override fun onAdLoaded(adFlyweight: AdInstance) {
                            adFlyweight.show(
                                    this@WebViewActivity2,
                                    this@WebViewActivity2.binding.adView,
                                    null
                            )
                        }
                    },
                    scope = lifecycleScope
            )
        }
        // showAd runs only when there is a connection and neither the banner block nor the
        // ads-disabled check applies.
        if (NetworkState.isConnected() &&
                !BannerAds.isBlocked() &&
                !AdsDisabledChecker.isDisabled()) {
            showAd()
        }
    }

    override fun onTitleReceived(title: String?) {
        // The page title replaces the bar title only when the title was not taken from the Intent
        // url.
        if (!isNeedInternal) {
            binding.titleBar.title = title
        }
    }

    override fun isFullScreen(): Boolean =
            false

    override fun onError(exception: Exception) {
        // The received exception is not passed on, and the report carries only decoded strings and
        // AdEvent.eventKey.
        ErrorReporter.report(StringDecoder.decode("", ""), StringDecoder.decode("", ""), AdEvent.eventKey)
    }

    override fun onPageStarted(url: String?) {
    }

    override fun onPageFinished(url: String?) {
        // The content is shown only after the page has finished loading.
        showContent()
    }

    /** Loads the banner ad and reports each stage of its request and display. */
    fun showAd() {
        // Built before loading so that onAdLoaded can pass it to show, which ties bid, show, error
        // and click reports to this load.
        val adListener = object: AdEventListener {
            override fun onAdBidReported(
                uuid: String,
                slotId: Int,
                platformId: Int,
                adId: String,
                price: Long,
                adActivityTime: Long,
                requestId: String
            ) {
                AdParamValidator.validateParams("",
                        "", uuid, "", "", adId,
                        "", "", requestId)
                EventReporter.instance.reportBid(eventPrefix() + StringDecoder.decode("", ""))
            }
            override fun onAdShown() {
                EventReporter.instance.reportShow(eventPrefix() + StringDecoder.decode("", ""))
            }

            override fun onAdShowError(error: ApiError) {
                EventReporter.instance.reportShowError(eventPrefix() + StringDecoder.decode("", ""))
            }

            override fun onAdClicked() {
                EventReporter.instance.reportAdClick(eventPrefix() + StringDecoder.decode("", ""))
            }
        }
        // The request is reported before the load starts, and each load outcome reports again
        // through reportRequest with its own suffix.
        EventReporter.instance.reportRequest(eventPrefix() + StringDecoder.decode("", ""))
        AdSlotManager.instanceLazy.loadAd(
                1020,
                callback = object: AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdInstance) {
                        EventReporter.instance.reportRequest(eventPrefix() + StringDecoder.decode("", ""))
                        // The same slot is refreshed before the loaded instance is shown into
                        // adView.
                        AdSlotManager.instanceLazy.refreshAd(1020)
                        adFlyweight.show(this@WebViewActivity2, binding.adView, adListener)
                    }
                    override fun onAdFailedToLoad() {
                        EventReporter.instance.reportRequest(eventPrefix() + StringDecoder.decode("", ""))
                    }

                },
                scope = lifecycleScope
        )
    }

    override fun onBackPressed() {
        // A null fragment gives null, and null != true, so both that case and a false from goBack
        // fall back to the default back handling.
        if (webFragment?.goBack() != true) {
            super.onBackPressed()
        }
    }

    /**
     * Lazy, so the Intent extra is read once, on first access.
     */
    val isNeedInternal: Boolean by lazy {
        intent.getBooleanExtra(StringDecoder.decode("", ""), false)
    }

    /**
     * Stays null until setupView creates the fragment.
     */
    var webFragment: WebFragment? = null

    val bannerView: BannerAdView?
        get() = binding.adView

    override fun onPause() {
        super.onPause()
        // Pauses the banner together with the activity.
        bannerView?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Each resume calls loadPage on the banner again.
        bannerView?.loadPage(StringDecoder.decode("", ""))
    }

    /**
     * A missing extra gives an empty string.
     */
    val url: String by lazy {
        intent.getStringExtra(StringDecoder.decode("", ""))
            ?: ""
    }

    companion object {

        @JvmStatic
        fun launch(
            context: Context,
            url: String,
            needInternal: Boolean = false,
            byteArray: ByteArray? = null,
            title: String = "",
            titleFixed: Boolean = false,
        ) {
            val intent = Intent(context, WebViewActivity2::class.java)
            intent.putExtra(StringDecoder.decode("", ""), url)
            intent.putExtra(StringDecoder.decode("", ""), title)
            intent.putExtra(StringDecoder.decode("", ""), needInternal)
            // A null byteArray is stored as a null extra, so setupView reads null data.
            intent.putExtra(StringDecoder.decode("", ""), byteArray)
            intent.putExtra(StringDecoder.decode("", ""), titleFixed)
            context.startActivity(intent)
        }
    }
}
