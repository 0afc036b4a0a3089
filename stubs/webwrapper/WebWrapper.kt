// Stands for the web-view wrapper the app bundles (AgentWeb-shaped: a builder that puts a WebView into a parent,
// sets its clients and JS objects, then loads a page). A small working replacement over android.webkit.WebView
// with only the members the app calls. The loading indicator is not drawn.
package webwrapper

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

class WebWrapper private constructor(val webView: WebView, private val security: SecurityType) {

    /** Security type: STRICT_CHECK adds only JS objects that expose @JavascriptInterface methods. */
    enum class SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    /** The JS object holder. */
    @JvmField
    val jsInterfaceHolder = JsInterfaceHolder()

    /** The web life cycle, following the host's. */
    @JvmField
    val webLifeCycle = WebLifeCycle()

    /** Goes back in the page history; false when there is none. */
    fun back(): Boolean {
        // Only page history is checked; the library's back first leaves a full-screen video.
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    inner class JsInterfaceHolder {
        @SuppressLint("JavascriptInterface")
        fun addJavaObject(name: String, value: Any): JsInterfaceHolder {
            if (allowed(security, value)) webView.addJavascriptInterface(value, name)
            return this
        }
    }

    inner class WebLifeCycle {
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
        private var security = SecurityType.DEFAULT_CHECK
        private val jsObjects = LinkedHashMap<String, Any>()
        private var webView: WebView? = null

        fun setWebParent(parent: ViewGroup, params: ViewGroup.LayoutParams) = apply { this.parent = parent; this.params = params }

        fun useDefaultIndicator() = this

        fun setWebChromeClient(chromeClient: WebChromeClient) = apply { this.chromeClient = chromeClient }

        fun setWebViewClient(client: WebViewClient) = apply { this.client = client }

        /** The main-frame error handler. */
        fun setMainFrameErrorClient(errorClient: WebViewClient) = apply { this.errorClient = errorClient }

        fun setSecurityType(security: SecurityType) = apply { this.security = security }

        fun addJavascriptInterface(name: String, value: Any) = apply { jsObjects[name] = value }

        /** The WebView is made and put into its parent. */
        @SuppressLint("JavascriptInterface")
        fun create() = apply {
            val view = WebView(fragment.requireContext())
            view.webViewClient = Clients(client, errorClient)
            chromeClient?.let { view.webChromeClient = it }
            jsObjects.forEach { (name, value) -> if (allowed(security, value)) view.addJavascriptInterface(value, name) }
            parent?.addView(view, params)
            webView = view
        }

        /** The page settings. */
        @SuppressLint("SetJavaScriptEnabled")
        fun ready() = apply {
            // Only JavaScript and DOM storage are switched on; the library's default settings set
            // many more.
            webView?.settings?.apply { javaScriptEnabled = true; domStorageEnabled = true }
        }

        fun go(url: String?): WebWrapper = made().also { it.webView.loadUrl(url ?: "") }

        /** go(url) with a POST body. */
        fun post(url: String?, body: ByteArray): WebWrapper = made().also { it.webView.postUrl(url ?: "", body) }

        private fun made() = WebWrapper(webView ?: create().webView!!, security)
    }

    /** Hands each page event to the app's client, and main-frame errors also to the error handler. */
    private class Clients(private val client: WebViewClient?, private val errors: WebViewClient?) : WebViewClient() {
        /**
         * Only the app's client decides here; the library's own client also handles schemes such
         * as tel: and intent: itself.
         */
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
        @JvmStatic
        fun with(fragment: Fragment) = Builder(fragment)

        private fun allowed(security: SecurityType, value: Any) = security != SecurityType.STRICT_CHECK ||
            value.javaClass.methods.any { it.isAnnotationPresent(JavascriptInterface::class.java) }
    }
}
