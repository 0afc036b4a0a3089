// Stands for PictureSelector's OnResultCallbackListener (com.luck.picture.lib.interfaces).
package com.luck.picture.lib.interfaces

import java.util.ArrayList

interface OnResultCallbackListener<T> {
    fun onResult(result: ArrayList<T>?)
    fun onCancel()
}
