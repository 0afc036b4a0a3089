/*
 * Hosts a WebWrapper web view inside a fragment, built from a URL, a load mode and an optional
 * POST body that newInstance stores as arguments and initWebView reads back. Page events reach
 * this fragment as a WebPageListener and are passed on to the registered listener only while the
 * fragment is resumed. The fragment's pause, resume and destroy are relayed to the wrapper's
 * lifecycle. Every use of webView outside initWebView first checks that it is initialized, because
 * it is assigned only at the end of initWebView. Subclasses can supply the URL and JavaScript
 * interfaces through getUrl and getExtraParams.
 */
package app.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import app.adapter.BaseFragment
import app.databinding.WebFragmentBinding
import app.text.StringLookup
import webwrapper.WebWrapper

open class WebFragment : BaseFragment<WebFragmentBinding>(), WebPageListener {
    lateinit var webView: WebWrapper

    @JvmField
    var listener: WebPageListener? = null

    companion object {
        @JvmStatic
        fun newInstance(
            url: String,
            loadModel: Int = 0,
            byteArray: ByteArray? = null
        ): WebFragment {
            val fragment = WebFragment()
            val bundle = Bundle()
            bundle.putString(StringLookup.decode("", ""), url)
            bundle.putInt(StringLookup.decode("", ""), loadModel)
            bundle.putByteArray(StringLookup.decode("", ""), byteArray)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onError(e: Exception) {
        // Events arriving while the fragment is not resumed are dropped, not queued.
        if (isResumed) listener?.onError(e)
    }

    override fun onPageStarted(url: String?) {
        if (isResumed) listener?.onPageStarted(url)
    }

    override fun onTitleReceived(title: String?) {
        if (isResumed) listener?.onTitleReceived(title)
    }

    override fun onPageFinished(url: String?) {
        if (isResumed) listener?.onPageFinished(url)
    }

    override fun getScreenName(): String {
        return StringLookup.decode("", "")
    }

    @CallSuper
    override fun initWebView() {
        // A non-null getUrl override takes priority over the URL stored in the arguments.
        val url = getUrl() ?: arguments?.getString(StringLookup.decode("", ""))
        // getInt already yields 0 for a missing key, and the elvis covers null arguments.
        val loadModel = arguments?.getInt(StringLookup.decode("", "")) ?: 0
        val byteArray = arguments?.getByteArray(StringLookup.decode("", ""))

        val builder = WebWrapper.with(this)
            .setWebParent(binding.container, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            .useDefaultIndicator()
            .setWebChromeClient(FileChooserChromeClient(this, requireActivity()))
            .setWebViewClient(CustomWebViewClient(loadModel, this))
            .setMainFrameErrorClient(ErrorIgnoringWebViewClient())
            .setSecurityType(WebWrapper.SecurityType.STRICT_CHECK)

        // Entries go onto the builder before create(), whereas putExtraParam adds objects to an
        // already built web view.
        getExtraParams()?.forEach {
            builder.addJavascriptInterface(it.key, it.value)
        }

        val b = builder
            .create()
            .ready()

        // A body turns the load into a post of that body to url; otherwise go loads url directly.
        if (byteArray != null) {
            webView = b.post(url, byteArray)
        } else {
            webView = b.go(url)
        }
    }

    fun putExtraParam(key: String, value: Any) {
        // Before initWebView assigns webView, this call does nothing, so the object is not kept
        // for later.
        if (this::webView.isInitialized) {
            webView.jsInterfaceHolder.addJavaObject(key, value)
        }
    }

    open fun getExtraParams(): Map<String, Any>? {
        return null
    }

    open fun getUrl(): String? {
        return null
    }

    fun goBack(): Boolean {
        // Returns false while the web view is not built; otherwise it returns the result of
        // back().
        return this::webView.isInitialized && webView.back()
    }

    fun setWebPageListener(webPageListener: WebPageListener) {
        listener = webPageListener
    }

    @CallSuper
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WebFragmentBinding {
        return WebFragmentBinding.inflate(inflater, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each lifecycle hook forwards only after the web view exists.
        if (this::webView.isInitialized) webView.webLifeCycle.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (this::webView.isInitialized) webView.webLifeCycle.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (this::webView.isInitialized) webView.webLifeCycle.onResume()
    }
}
