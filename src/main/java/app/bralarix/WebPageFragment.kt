package app.bralarix

import D8ll327Dlll.A187wAww0ww_2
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

    private lateinit var agentWeb: A187wAww0ww_2
    private var pageListener: WebPageListener? = null

    @CallSuper
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WebFragmentBinding {
        return WebFragmentBinding.inflate(inflater, container, false)
    }

    override fun shouldTrackScreen(): Boolean {
        return false
    }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    @CallSuper
    override fun initView() {
        val pageType = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        val builder = A187wAww0ww_2.AffAf0ff71(this)
            .BB160kk0kkk(binding.webContainer, FrameLayout.LayoutParams(-1, -1))
            .A114tt3ttAt()
            .AAm4m834mmm(FileChooserChromeClient(this, requireActivity()))
            .AAwwww7738w(CustomWebViewClient(pageType, this))
            .A59Aooooo8(ErrorIgnoringWebViewClient())
            .AAhh3hh922h(A187wAww0ww_2.A3mm387mAmm_2.STRICT_CHECK)
        // 注入 JS Bridge，H5 通过 getUserInfo() 获取用户信息
        builder.A114tt3ttAt(
            StringDecoder.decode("", ""),
            WebUserInfoBridge()
        )
        agentWeb = builder.A3llA611lll().A389oAo1ooo().A141ppA4ppp(StringDecoder.decode("", ""))
    }

    /**
     * 动态注入 JS 对象，agentWeb 未初始化时忽略。
     */
    fun addJsInterface(key: String, value: Any) {
        if (::agentWeb.isInitialized) {
            agentWeb.Affff0f522A.A114tt3ttAt(key, value)
        }
    }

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

    fun getAgentWeb(): A187wAww0ww_2 = agentWeb

    fun isWebReady(): Boolean = ::agentWeb.isInitialized && agentWeb.A389oAo1ooo()

    fun setAgentWeb(agentWeb: A187wAww0ww_2) {
        this.agentWeb = agentWeb
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::agentWeb.isInitialized) {
            agentWeb.Abb3bb613Ab.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::agentWeb.isInitialized) {
            agentWeb.Abb3bb613Ab.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::agentWeb.isInitialized) {
            agentWeb.Abb3bb613Ab.onResume()
        }
    }
}
