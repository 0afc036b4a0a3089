// Stands for PictureSelector's LocalMedia (com.luck.picture.lib), with the obfuscated getter the app calls.
package com.luck.picture.lib.entity

/** One picked media item. */
class LocalMedia(private val path: String) {
    /** getPath */
    fun A4bbbb78Ab(): String = path
}
