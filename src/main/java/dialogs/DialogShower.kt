/*
 * Shows a DialogFragment under a tag built by StringDecoder.decode(tagText, tagKey). show forwards
 * to showDialog with the same seven arguments.
 */
package dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.text.StringDecoder

/**
 * The 7-argument dialog-show form: shows [dialog] on the fragment manager under the decoded tag.
 * Also named DialogLauncher, BannerDialogLauncher, BannerHelper, AdLoadListener.
 */
object DialogShower {

    @JvmStatic
    fun showDialog(text: String, key: String, manager: FragmentManager, tagText: String, tagKey: String, dialog: DialogFragment, fragmentManager: FragmentManager) {
        // The dialog is committed on fragmentManager, the last argument. As with any
        // DialogFragment.show, this throws IllegalStateException once that manager has saved its
        // state.
        dialog.show(fragmentManager, StringDecoder.decode(tagText, tagKey))
    }

    @JvmStatic
    fun show(text: String, key: String, manager: FragmentManager, tagText: String, tagKey: String, dialog: DialogFragment, fragmentManager: FragmentManager) =
        showDialog(text, key, manager, tagText, tagKey, dialog, fragmentManager)

}
