/*
 * Callbacks for page loading, title and errors, forwarded by WebFragment.
 */
package app.webview

interface WebPageListener {
    fun onError(e: Exception)
    fun onPageStarted(url: String?)
    fun onTitleReceived(title: String?)
    fun onPageFinished(url: String?)
}
