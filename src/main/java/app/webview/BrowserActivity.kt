/*
 * Hosts a WebFragment under a title bar and hands it the url, load mode and optional byte payload
 * read from the launching Intent. When a boolean extra is set, it also loads ad 1020 and shows it
 * over the root layout. The companion builds the launching Intent from a url, a flag and an
 * optional byte array. The fragment calls back through WebPageListener: titles go to the title
 * bar, a finished page ends loading, and errors are reported.
 */
package app.webview

import ads.core.AdInstance
import ads.loader.AdLoadCallback
import ads.loader.Ads
import app.adapter.AdViewModel
import app.adapter.BaseActivity
import app.databinding.ActivityBrowserBinding
import app.log.Logger
import app.report.ErrorReporter
import app.text.StringLookup
import app.ui.SystemBars
import app.util.AdEvent
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.content.Intent
import com.telrevo.mobile.ui.core.R

/**
 * WebView 容器；可带广告。
 */
class BrowserActivity : BaseActivity(), WebPageListener {

    @get:JvmName("lazyBinding") // leaves the JVM name getBinding() to the override below
    private val binding: ActivityBrowserBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityBrowserBinding.inflate(layoutInflater)
    }

    override val logTag: String
        get() = StringLookup.decode("", "")
    @get:JvmName("lazyViewModel") // leaves the JVM name getViewModel() to the override below
    private val viewModel: AdViewModel by viewModels()

    override fun getBinding() = binding
    override fun getViewModel() = viewModel
    override val shouldHandleBack = false

    /**
     * Set once in initView so that back presses can reach the fragment's history; it is null
     * before then.
     */
    var fragment: WebFragment? = null

    override fun initView() {
        setTitleText(StringLookup.decode("", ""))
        // Moves the title bar down by the status bar height so that it starts below the status
        // bar.
        val layoutParams = binding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, SystemBars.getStatusBarHeight(this), 0, 0)
        SystemBars.setStatusBarColor(this, android.graphics.Color.WHITE, true)
        binding.titleBar.setupDefault()

        // A missing url becomes an empty string, a missing load mode becomes 0, and the byte array
        // may stay null.
        val url = intent.getStringExtra(StringLookup.decode("", "")) ?: ""
        val loadModel = intent.getIntExtra(StringLookup.decode("", ""), 0)
        val byteArray = intent.getByteArrayExtra(StringLookup.decode("", ""))
        fragment = WebFragment.newInstance(
            url = url, loadModel = loadModel, byteArray = byteArray
        ).apply {
            setWebPageListener(this@BrowserActivity)
        }
        // commitAllowingStateLoss lets the add run even after state is saved, but the fragment may
        // then be lost on restore.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment!!)
            .commitAllowingStateLoss()

        Logger.log(StringLookup.decode("", "") + binding.titleBar.background)
        // Without this extra the default is false and no ad is requested.
        if (intent.getBooleanExtra(StringLookup.decode("", ""), false)) {
            // The two settings after the ad id keep their defaults
            Ads.getInstance()
                .loadAd(1020, callback = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdInstance) {
                        // The ad is placed into rootLayout, so it sits over the fragment
                        // container.
                        adFlyweight.show(
                            this@BrowserActivity, binding.rootLayout, null
                        )
                    }

                    override fun onAdFailed() {
                    }

                }, scope = lifecycleScope)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String, needInternal: Boolean = false, byteArray: ByteArray? = null) {
            context.startActivity(
                createIntent(context, url, needInternal, byteArray)
            )
        }

        @JvmStatic
        fun createIntent(context: Context, url: String, needInternal: Boolean = false, byteArray: ByteArray? = null): Intent {
            return Intent(context, BrowserActivity::class.java).apply {
                putExtra(StringLookup.decode("", ""), url)
                putExtra(StringLookup.decode("", ""), needInternal)
                putExtra(StringLookup.decode("", ""), byteArray)
            }
        }
    }

    override fun onTitleReceived(title: String?) {
        binding.titleBar.setTitle(title)
    }

    override fun onPageStarted(url: String?) {
    }

    override fun onPageFinished(url: String?) {
        // Clears the activity's loading state when the fragment reports that the page has
        // finished.
        finishLoading()
    }

    override fun onError(e: Exception) {
        ErrorReporter.report(
            "", "", AdEvent.ERROR
        )
    }

    override fun onBackPressed() {
        // A true result means the fragment went back in its own history; otherwise the activity
        // handles back as usual.
        if (fragment?.goBack() == true) {
        } else {
            super.onBackPressed()
        }
    }
}
