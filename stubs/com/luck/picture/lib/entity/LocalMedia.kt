// Stands for PictureSelector's LocalMedia (com.luck.picture.lib.entity).
package com.luck.picture.lib.entity

/** One picked media item. */
class LocalMedia(val path: String)
