/*
 * Wraps the AndroidX single-permission request contract so a fragment or activity gets a launcher
 * whose grant result reaches a caller-supplied Boolean callback. The register helpers must run
 * before the host is started, and the launch helpers send a permission name built by
 * StringDecoder.
 */
package app.util

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.text.StringDecoder

fun Fragment.registerFragmentPermission(
    callback: (Boolean) -> Unit
): ActivityResultLauncher<String> {

    // The granted flag goes through notifyFragmentResult, which passes it to the callback
    // unchanged.
    return registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        notifyFragmentResult(callback, granted)
    }
}

fun AppCompatActivity.registerActivityPermission(
    callback: (Boolean) -> Unit
): ActivityResultLauncher<String> {

    return registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        notifyActivityResult(callback, granted)
    }
}

fun ActivityResultLauncher<String>.launchLegacyStorage() {

    // Results arrive at whichever callback this launcher was registered with.
    launch(StringDecoder.decode("", ""))
}

fun ActivityResultLauncher<String>.launchManageStorage() {

    launch(StringDecoder.decode("", ""))
}

fun notifyActivityResult(callback: (Boolean) -> Unit, state: Boolean) {
    callback(state)
}

fun notifyFragmentResult(callback: (Boolean) -> Unit, state: Boolean) {
    callback(state)
}
