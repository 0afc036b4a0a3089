/*
 * Routes a web page's title to an optional listener and answers the WebView's file-chooser
 * requests with a single-item media picker. onShowFileChooser opens the picker and hands the
 * WebView's callback to MediaResultCallback, which later answers it with one picked Uri or with
 * null on cancel.
 */
package app.bralarix

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.image.DefaultImageLoader
import app.webview.WebPageListener
import webclient.BaseWebChromeClient
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.util.ArrayList

class FileChooserChromeClient(
    val pageListener: WebPageListener? = null,
    val activity: FragmentActivity,
) : BaseWebChromeClient() {

    /**
     * The title goes to the base client first and then to pageListener, which may be absent.
     */
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        pageListener?.onTitleReceived(title)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
    ): Boolean {
        // Picker in mode 1, limited to a single item
        val model = PictureSelectionModel(PictureSelector.create(activity), 1)
        // This static engine is shared by every picker and is replaced on each chooser request,
        // before the picker opens.
        PictureSelectionConfig.imageEngine = DefaultImageLoader()
        val singleModel = model.setMaxSelectNum(1)
        singleModel.config.Affff0f522A = false
        // The picker runs as a separate activity, so the result comes back later through
        // MediaResultCallback and not through this method.
        singleModel.forResultActivity(MediaResultCallback(filePathCallback))
        // Returning true tells the WebView that this client will answer filePathCallback itself.
        return true
    }

    private class MediaResultCallback(
        private val callback: ValueCallback<Array<Uri>>?,
    ) : OnResultCallbackListener<LocalMedia> {

        override fun onResult(result: ArrayList<LocalMedia>?) {
            // Only the first picked item is used. A null result returns without calling the
            // callback.
            val selected = result?.get(0) ?: return
            if (callback != null) {
                // The item's path string is parsed into the single Uri the WebView receives.
                callback.onReceiveValue(arrayOf(Uri.parse(selected.path)))
            }
        }

        override fun onCancel() {
            // The WebView expects an answer, otherwise it never asks for a file again
            callback?.onReceiveValue(null)
        }
    }
}
