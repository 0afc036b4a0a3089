package app.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import app.context.MessageBuilder
import app.text.StringDecoder
import app.webview.WebConstants.MODE_BLOCK
import app.webview.WebConstants.MODE_LOAD_IN_WEBVIEW
import app.webview.WebConstants.MODE_OPEN_EXTERNAL
import app.log.Logger
import webclient.BaseWebViewClient

/**
 * Custom WebView Client
 *
 * Handles URL loading with support for:
 * - Loading URLs in WebView
 * - Blocking specific URLs
 * - Opening URLs in external apps
 * - SSL error handling (cancels loads with SSL errors)
 * - Different loading modes
 *
 * @param loadModel Mode for handling URLs (0=WebView, 1=Block, 2=External)
 * @param pageListener Callback for page events
 */
internal class CustomWebViewClient(
    private val loadModel: Int ,
    private val pageListener: WebPageListener? = null,
) : BaseWebViewClient() {

    /**
     * Called when page finishes loading
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageListener?.onPageFinished(url)
    }

    /**
     * Called when page starts loading
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageListener?.onPageStarted(url)
    }

    /**
     * Called when SSL error occurs
     * Cancels the load instead of trusting the certificate
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        handler?.cancel()
    }

    /**
     * Called when URL is about to be loaded
     *
     * Handles different modes:
     * - Mode 0: Load in WebView
     * - Mode 1: Block/ignore
     * - Mode 2: Open in external app
     *
     * @return true if URL was handled, false to let WebView handle it
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null && view != null) {
            if (url.startsWith(StringDecoder.decode("", ""))) {
                val hitTestResult = view.hitTestResult

                when(hitTestResult.type){
                    WebView.HitTestResult.UNKNOWN_TYPE->{
                        Logger.forTag(StringDecoder.decode("", ""))
                            .info(MessageBuilder.build("", "", StringBuilder(), url))

                        view.loadUrl(url)
                        return true
                    }else -> {
                        Logger.forTag(StringDecoder.decode("", ""))
                            .debug(StringDecoder.decode("", "")+hitTestResult.type)

                        when(loadModel){
                            MODE_LOAD_IN_WEBVIEW ->{
                                Logger.forTag(StringDecoder.decode("", ""))
                                    .debug(MessageBuilder.build("", "", StringBuilder(), url))
                                view.loadUrl(url)
                                return true
                            }

                            MODE_BLOCK -> {
                                Logger.forTag(StringDecoder.decode("", ""))
                                    .info(MessageBuilder.build("", "", StringBuilder(), url))

                                return true
                            }

                            MODE_OPEN_EXTERNAL->{
                                Logger.forTag(StringDecoder.decode("", ""))
                                    .info(MessageBuilder.build("", "", StringBuilder(), url))

                                val intent = Intent(StringDecoder.decode("", ""))
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.data = Uri.parse(url)
                                if (intent.resolveActivity(view.context.packageManager) != null) {
                                    view.context.startActivity(intent)
                                    return true
                                }

                            }
                        }
                    }
                }
            } else {
                val uri: Uri = Uri.parse(url)

                Logger.forTag(StringDecoder.decode("", ""))
                    .info(StringDecoder.decode("", ""),uri.toString())

                val intent = Intent(StringDecoder.decode("", ""), uri)


                if (intent.resolveActivity(view.context.packageManager) != null) {
                    try {
                        view.context.startActivity(intent)
                    }catch (e:Exception){
                        pageListener?.onError(e)
                    }
                    return true
                }

            }
        }

        // Default: let WebView handle it
        Logger.forTag(StringDecoder.decode("", ""))
            .info(MessageBuilder.build("", "", StringBuilder(), url))

        return super.shouldOverrideUrlLoading(view, url)
    }

}
