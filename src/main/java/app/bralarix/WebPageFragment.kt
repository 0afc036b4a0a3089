/*
 * Hosts a web page in a fragment. initView builds a WebWrapper in the binding's container, with
 * chrome, page and error clients and a WebUserInfoBridge script object, then loads a URL. The
 * fragment is the WebPageListener handed to CustomWebViewClient, and it relays page events to a
 * listener set by setPageListener. Its pause, resume and destroy callbacks pass on to the wrapper
 * once the wrapper exists.
 */
package app.bralarix

import webwrapper.WebWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import app.adapter.BaseFragment
import app.databinding.WebFragmentBinding
import app.text.StringDecoder
import app.webview.CustomWebViewClient
import app.webview.ErrorIgnoringWebViewClient
import app.webview.WebPageListener

open class WebPageFragment : BaseFragment<WebFragmentBinding>(), WebPageListener {

    /**
     * Set in initView or setAgentWeb. Most members check isInitialized first, but getAgentWeb
     * reads it directly and throws if neither has run.
     */
    private lateinit var agentWeb: WebWrapper
    private var pageListener: WebPageListener? = null

    @CallSuper
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WebFragmentBinding {
        // attachToParent is false because the fragment framework adds the root view itself.
        return WebFragmentBinding.inflate(inflater, container, false)
    }

    override fun shouldTrackScreen(): Boolean {
        return false
    }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    @CallSuper
    override fun initView() {
        // Falls back to 0 when there are no arguments or no such key. The value selects behaviour
        // inside CustomWebViewClient.
        val pageType = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        // -1 for both sizes is MATCH_PARENT, so the web view fills the container.
        val builder = WebWrapper.with(this)
            .setWebParent(binding.webContainer, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebChromeClient(FileChooserChromeClient(this, requireActivity()))
            .setWebViewClient(CustomWebViewClient(pageType, this))
            .setMainFrameErrorClient(ErrorIgnoringWebViewClient())
            .setSecurityType(WebWrapper.SecurityType.STRICT_CHECK)
        // 注入 JS Bridge，H5 通过 getUserInfo() 获取用户信息
        builder.addJavascriptInterface(
            StringDecoder.decode("", ""),
            WebUserInfoBridge()
        )
        // The bridge is added to the builder before create and go, so it is registered before
        // loading begins.
        agentWeb = builder.create().ready().go(StringDecoder.decode("", ""))
    }

    /**
     * 动态注入 JS 对象，agentWeb 未初始化时忽略。
     */
    fun addJsInterface(key: String, value: Any) {
        if (::agentWeb.isInitialized) {
            agentWeb.jsInterfaceHolder.addJavaObject(key, value)
        }
    }

    /**
     * While the fragment is not resumed, each event is dropped, not queued, so the listener misses
     * events from a page loading in the background.
     */
    override fun onPageStarted(url: String?) {
        if (isResumed) {
            pageListener?.onPageStarted(url)
        }
    }

    override fun onTitleReceived(title: String?) {
        if (isResumed) {
            pageListener?.onTitleReceived(title)
        }
    }

    override fun onPageFinished(url: String?) {
        if (isResumed) {
            pageListener?.onPageFinished(url)
        }
    }

    override fun onError(e: Exception) {
        if (isResumed) {
            pageListener?.onError(e)
        }
    }

    fun setPageListener(webPageListener: WebPageListener) {
        pageListener = webPageListener
    }

    fun getAgentWeb(): WebWrapper = agentWeb

    /**
     * Returns false when no wrapper exists yet; otherwise it returns what back() reports.
     */
    fun goBack(): Boolean = ::agentWeb.isInitialized && agentWeb.back()

    fun setAgentWeb(agentWeb: WebWrapper) {
        this.agentWeb = agentWeb
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::agentWeb.isInitialized) {
            agentWeb.webLifeCycle.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::agentWeb.isInitialized) {
            agentWeb.webLifeCycle.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::agentWeb.isInitialized) {
            agentWeb.webLifeCycle.onResume()
        }
    }
}
