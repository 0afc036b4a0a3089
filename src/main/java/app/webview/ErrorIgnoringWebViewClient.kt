package app.webview

import android.webkit.WebView
import webclient.BaseErrorWebViewClient

/**
 * A minimal WebViewClient that ignores load errors.
 */
class ErrorIgnoringWebViewClient : BaseErrorWebViewClient() {

    override fun onLoadError(
        webView: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        // Intentionally left empty so that all errors are ignored.
    }
}
