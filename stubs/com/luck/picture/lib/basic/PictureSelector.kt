// Stands for PictureSelector's PictureSelector / PictureSelectionModel (com.luck.picture.lib.basic). Picking from
// the device's media is a device job: this plain stand-in answers at once with what a test hands it in
// [PictureSelector.picked] (null: the user cancels).
package com.luck.picture.lib.basic

import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.util.ArrayList

class PictureSelector private constructor(val activity: FragmentActivity) {
    companion object {
        /** What the user picks next. */
        @JvmField
        var picked: List<LocalMedia>? = null

        @JvmStatic
        fun create(activity: FragmentActivity) = PictureSelector(activity)
    }
}

class PictureSelectionModel(val selector: PictureSelector, chooseMode: Int) {
    val config = PictureSelectionConfig().apply { this.chooseMode = chooseMode }

    /** selectionMode: 1 single, 2 multiple. */
    fun selectionMode(mode: Int) = apply { config.selectionMode = mode }

    fun setMaxSelectNum(max: Int) = apply { config.maxSelectNum = max }

    /** The picked items, at most one in single mode and at most the limit. */
    fun forResult(callback: OnResultCallbackListener<LocalMedia>) {
        // The items are handed over with no check against chooseMode, so they need not match the
        // kind of media asked for.
        val items = PictureSelector.picked ?: return callback.onCancel()
        val max = if (config.selectionMode == 1) 1 else config.maxSelectNum
        callback.onResult(ArrayList(items.take(max)))
    }

    /**
     * Same as forResult here, with no separate picker activity.
     */
    fun forResultActivity(callback: OnResultCallbackListener<LocalMedia>) = forResult(callback)
}
