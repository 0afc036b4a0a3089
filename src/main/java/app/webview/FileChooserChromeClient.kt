package app.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import app.image.DefaultImageLoader
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import webclient.BaseWebChromeClient

/**
 * File Chooser Chrome Client
 *
 * Handles file selection in WebView (e.g., upload button click)
 * Integrates with PictureSelector library for media selection
 */
internal class FileChooserChromeClient(
    private val pageListener: WebPageListener? = null,
    private val activity: FragmentActivity,
) : BaseWebChromeClient() {

    /**
     * Called when page title is received
     */
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        pageListener?.onTitleReceived(title)
    }

    /**
     * Called when user needs to choose a file
     * Opens media picker for a single item
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Configure PictureSelector
        val galleryModel = PictureSelectionModel(PictureSelector.create(activity), 1)

        PictureSelectionConfig.imageEngine = DefaultImageLoader()

        val selectionModel = galleryModel.selectionMode(1)
        selectionModel.config.Affff0f522A = false
        selectionModel.forResult(
            FileChooserCallback(filePathCallback, this)
        )

        return true
    }

    /**
     * File Chooser Callback
     * Handles the result from media picker
     */
    internal class FileChooserCallback(
        private val filePathCallback: ValueCallback<Array<Uri>>?,
        private val chromeClient: FileChooserChromeClient,
    ) : OnResultCallbackListener<LocalMedia> {

        /**
         * Called when media is selected
         */
        override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
            result?.get(0)?.let { media ->
                filePathCallback?.onReceiveValue(
                    arrayOf(media.path.toUri())
                )
            }
        }

        /**
         * Called when user cancels selection
         */
        override fun onCancel() {
            filePathCallback?.onReceiveValue(null)
        }
    }
}
