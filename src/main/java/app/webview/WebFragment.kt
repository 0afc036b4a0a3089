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
import D8ll327Dlll.A187wAww0ww_2

open class WebFragment : BaseFragment<WebFragmentBinding>(), WebPageListener {
    lateinit var webView: A187wAww0ww_2

    @JvmField
    var listener: WebPageListener? = null

    companion object {
        /** The same companion under WebViewActivity2's name. */
        val factory get() = this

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
        val url = getUrl() ?: arguments?.getString(StringLookup.decode("", ""))
        val loadModel = arguments?.getInt(StringLookup.decode("", "")) ?: 0
        val byteArray = arguments?.getByteArray(StringLookup.decode("", ""))

        val builder = A187wAww0ww_2.AffAf0ff71(this)
            .BB160kk0kkk(binding.container, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            .A114tt3ttAt()
            .AAm4m834mmm(FileChooserChromeClient(this, requireActivity()))
            .AAwwww7738w(CustomWebViewClient(loadModel, this))
            .A59Aooooo8(ErrorIgnoringWebViewClient())
            .AAhh3hh922h(A187wAww0ww_2.A3mm387mAmm_2.STRICT_CHECK)

        getExtraParams()?.forEach {
            builder.A114tt3ttAt(it.key, it.value)
        }

        val b = builder
            .A3llA611lll()
            .A389oAo1ooo()

        if (byteArray != null) {
            webView = b.A187wAww0ww(url, byteArray)
        } else {
            webView = b.A141ppA4ppp(url)
        }
    }

    fun putExtraParam(key: String, value: Any) {
        if (this::webView.isInitialized) {
            webView.Affff0f522A.A114tt3ttAt(key, value)
        }
    }

    open fun getExtraParams(): Map<String, Any>? {
        return null
    }

    open fun getUrl(): String? {
        return null
    }

    fun isWebViewReady(): Boolean {
        return this::webView.isInitialized && webView.A389oAo1ooo()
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
        if (this::webView.isInitialized) webView.Abb3bb613Ab.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (this::webView.isInitialized) webView.Abb3bb613Ab.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (this::webView.isInitialized) webView.Abb3bb613Ab.onResume()
    }
}

/** WebFragment under the name the web screens use. */
typealias WebViewFragment = WebFragment
