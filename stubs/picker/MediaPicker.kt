// Stands for PictureSelector's PictureSelector / PictureSelectionModel (com.luck.picture.lib) under the obfuscated
// names the app bundles. Picking from the device's media is a device job: this plain stand-in answers at once with
// what a test hands it in [MediaPicker.picked] (null: the user cancels).
package picker

import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import listener.AdDialogFragment
import java.util.ArrayList

class MediaPicker private constructor(val activity: FragmentActivity) {
    companion object {
        /** What the user picks next. */
        @JvmField
        var picked: List<LocalMedia>? = null

        @JvmStatic
        fun create(activity: FragmentActivity) = MediaPicker(activity)
    }
}

class MediaPickerModel(val selector: MediaPicker, chooseMode: Int) {
    val config = PictureSelectionConfig().apply { this.chooseMode = chooseMode }

    /** selectionMode: 1 single, 2 multiple. */
    fun selectionMode(mode: Int) = apply { config.selectionMode = mode }

    /** setMaxSelectNum */
    fun selectionLimit(max: Int) = apply { config.maxSelectNum = max }

    /** forResult: the picked items, at most one in single mode and at most the limit. */
    fun forResult(callback: AdDialogFragment<LocalMedia>) {
        val items = MediaPicker.picked ?: return callback.onCancel()
        val max = if (config.selectionMode == 1) 1 else config.maxSelectNum
        callback.onResult(ArrayList(items.take(max)))
    }

    fun launch(callback: AdDialogFragment<LocalMedia>) = forResult(callback)
}
