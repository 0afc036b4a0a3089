/*
 * Base classes for a WebView's clients: plain subclasses for routing and chrome, and an error
 * client that sends the deprecated error callback to one abstract method.
 */
package webclient

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/** Base of the page's routing client. */
open class BaseWebViewClient : WebViewClient()

/** Base of the main-frame error handler: the WebView's main-frame errors arrive in [onLoadError]. */
abstract class BaseErrorWebViewClient : WebViewClient() {
    abstract fun onLoadError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?)

    /**
     * Only the old four-argument overload is overridden. On newer Android, the default
     * resource-error callback forwards main-frame errors to it, so sub-resource errors never
     * arrive here.
     */
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) =
        onLoadError(view, errorCode, description, failingUrl)
}

/** Base of the page's chrome client (title, file chooser). */
open class BaseWebChromeClient : WebChromeClient()
