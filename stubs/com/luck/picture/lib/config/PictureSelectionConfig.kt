// Stands for PictureSelector's PictureSelectionConfig (com.luck.picture.lib.config). Only the members the app and
// the picker stand-in use.
package com.luck.picture.lib.config

import com.luck.picture.lib.engine.ImageEngine

class PictureSelectionConfig {
    /** The kind of media offered (1 = images). */
    @JvmField
    var chooseMode = 1

    /** Single (1) or multiple (2) selection. */
    @JvmField
    var selectionMode = 2

    @JvmField
    var maxSelectNum = 9

    /** A display switch of the picker screen. */
    @JvmField
    var Affff0f522A = true

    companion object {
        /** The image engine the picker draws its thumbnails with. */
        @JvmField
        var imageEngine: ImageEngine? = null
    }
}
