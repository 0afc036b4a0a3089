/*
 * Shows a small, undimmed, non-cancelable panel at the top of the screen that closes itself after
 * a delay. onCreate sets the window behavior, sets the content and starts the timer. onStart then
 * sizes and offsets the window from dimension resources.
 */
package app.coinreward

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.binding.DialogTimedBinding
import com.telrevo.mobile.ui.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimedDialog(private val activity: Activity) :
    Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.attributes?.windowAnimations = neo.android.ctscroge.tjb.R.style.DialogAnimation
        window?.attributes?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        window?.setDimAmount(0f)

        // Not focusable, so key input and touches outside the panel stay with the activity behind
        // it.
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // This must come before setContentView below, or the feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        DialogTimedBinding.inflate(LayoutInflater.from(context)).root.also { view ->
            setContentView(view)
        }

        // A transparent background replaces the default frame, so only the inflated layout shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Dismisses itself after 3.5 seconds unless the activity is already going away.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            delay(3500)
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismiss()
            }
        }

    }

    override fun onStart() {
        super.onStart()
        window?.attributes?.apply {
            width = context.resources.getDimension(R.dimen.dialogWidth).toInt()
            height = context.resources.getDimension(R.dimen.dialogHeight).toInt()
            // With TOP gravity, y moves the dialog down from the top edge; getDimension returns
            // pixels, which toInt truncates.
            y = context.resources.getDimension(R.dimen.dialogTopMargin).toInt()
        }
    }
}
