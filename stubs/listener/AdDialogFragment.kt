// Stands for PictureSelector's OnResultCallbackListener under the obfuscated name the app bundles.
package listener

import java.util.ArrayList

interface AdDialogFragment<T> {
    fun onResult(result: ArrayList<T>?)
    fun onCancel()
}
