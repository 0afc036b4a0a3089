// Stands for the web-view wrapper the app bundles under obfuscated names (AgentWeb-shaped: a builder that puts a
// WebView into a parent, sets its clients and JS objects, then loads a page). A small working replacement over
// android.webkit.WebView with only the members the app calls. The loading indicator is not drawn.
package D8ll327Dlll

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

class A187wAww0ww_2 private constructor(val webView: WebView, private val security: A3mm387mAmm_2) {

    /** Security type: STRICT_CHECK adds only JS objects that expose @JavascriptInterface methods. */
    enum class A3mm387mAmm_2 { DEFAULT_CHECK, STRICT_CHECK }

    /** The JS object holder (addJavaObject). */
    @JvmField
    val Affff0f522A = JsHolder()

    /** The web life cycle, following the host's. */
    @JvmField
    val Abb3bb613Ab = LifeCycle()

    /** back(): goes back in the page history; false when there is none. */
    fun A389oAo1ooo(): Boolean {
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    inner class JsHolder {
        @SuppressLint("JavascriptInterface")
        fun A114tt3ttAt(name: String, value: Any): JsHolder {
            if (allowed(security, value)) webView.addJavascriptInterface(value, name)
            return this
        }
    }

    inner class LifeCycle {
        fun onPause() = webView.onPause()
        fun onResume() = webView.onResume()
        fun onDestroy() {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
    }

    class Builder internal constructor(private val fragment: Fragment) {
        private var parent: ViewGroup? = null
        private var params: ViewGroup.LayoutParams? = null
        private var chromeClient: WebChromeClient? = null
        private var client: WebViewClient? = null
        private var errorClient: WebViewClient? = null
        private var security = A3mm387mAmm_2.DEFAULT_CHECK
        private val jsObjects = LinkedHashMap<String, Any>()
        private var webView: WebView? = null

        /** setAgentWebParent */
        fun BB160kk0kkk(parent: ViewGroup, params: ViewGroup.LayoutParams) = apply { this.parent = parent; this.params = params }

        /** useDefaultIndicator */
        fun A114tt3ttAt() = this

        /** setWebChromeClient */
        fun AAm4m834mmm(chromeClient: WebChromeClient) = apply { this.chromeClient = chromeClient }

        /** setWebViewClient */
        fun AAwwww7738w(client: WebViewClient) = apply { this.client = client }

        /** The main-frame error handler. */
        fun A59Aooooo8(errorClient: WebViewClient) = apply { this.errorClient = errorClient }

        /** setSecurityType */
        fun AAhh3hh922h(security: A3mm387mAmm_2) = apply { this.security = security }

        /** addJavascriptInterface */
        fun A114tt3ttAt(name: String, value: Any) = apply { jsObjects[name] = value }

        /** createAgentWeb: the WebView is made and put into its parent. */
        @SuppressLint("JavascriptInterface")
        fun A3llA611lll() = apply {
            val view = WebView(fragment.requireContext())
            view.webViewClient = Clients(client, errorClient)
            chromeClient?.let { view.webChromeClient = it }
            jsObjects.forEach { (name, value) -> if (allowed(security, value)) view.addJavascriptInterface(value, name) }
            parent?.addView(view, params)
            webView = view
        }

        /** ready: the page settings. */
        @SuppressLint("SetJavaScriptEnabled")
        fun A389oAo1ooo() = apply {
            webView?.settings?.apply { javaScriptEnabled = true; domStorageEnabled = true }
        }

        /** go(url) */
        fun A141ppA4ppp(url: String?): A187wAww0ww_2 = made().also { it.webView.loadUrl(url ?: "") }

        /** go(url) with a POST body. */
        fun A187wAww0ww(url: String?, body: ByteArray): A187wAww0ww_2 = made().also { it.webView.postUrl(url ?: "", body) }

        private fun made() = A187wAww0ww_2(webView ?: A3llA611lll().webView!!, security)
    }

    /** Hands each page event to the app's client, and main-frame errors also to the error handler. */
    private class Clients(private val client: WebViewClient?, private val errors: WebViewClient?) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) =
            client?.shouldOverrideUrlLoading(view, request) ?: false

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String) = client?.shouldOverrideUrlLoading(view, url) ?: false

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) { client?.onPageStarted(view, url, favicon) }

        override fun onPageFinished(view: WebView, url: String?) { client?.onPageFinished(view, url) }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            client?.onReceivedSslError(view, handler, error) ?: handler.cancel()
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            client?.onReceivedError(view, request, error)
            errors?.onReceivedError(view, request, error)
        }
    }

    companion object {
        /** with(fragment) */
        @JvmStatic
        fun AffAf0ff71(fragment: Fragment) = Builder(fragment)

        private fun allowed(security: A3mm387mAmm_2, value: Any) = security != A3mm387mAmm_2.STRICT_CHECK ||
            value.javaClass.methods.any { it.isAnnotationPresent(JavascriptInterface::class.java) }
    }
}
