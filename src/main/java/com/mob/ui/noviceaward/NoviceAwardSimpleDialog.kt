/*
 * Shows a brief popup that displays a single reward amount. newInstance stores the reward in the
 * arguments Bundle. setupViews reads it back, shows it as plain text, and closes the dialog 2.5
 * seconds after it resumes.
 */
package com.mob.ui.noviceaward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.adapter.BaseBindingDialogFragment
import com.mob.ui.noviceaward.SimpleDialogBinding
import app.text.StringDecoder
import com.telrevo.mobile.ui.core.R
import kotlinx.coroutines.delay

class NoviceAwardSimpleDialog : BaseBindingDialogFragment<SimpleDialogBinding>() {

    companion object {
        fun newInstance(reward: Int): NoviceAwardSimpleDialog {
            val dialog = NoviceAwardSimpleDialog()
            val args = Bundle().apply {
                putInt(StringDecoder.decode("", ""), reward)
            }
            dialog.arguments = args
            return dialog
        }
    }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    /**
     * Zero dim keeps the content behind the popup fully visible.
     */
    override fun getDimAmount(): Float = 0f

    override fun getWindowWidth(): Int = resources.getDimension(R.dimen.novice_award_simple_dialog_width).toInt()

    override fun getWindowHeight(): Int = resources.getDimension(R.dimen.novice_award_simple_dialog_height).toInt()

    override fun setupViews() {
        val reward = arguments?.getInt(StringDecoder.decode("", ""), 0)
        // The number is shown as its raw decimal text, for example a reward of 30 shows "30". A
        // missing key falls back to 0.
        binding.awardValueTv.text = reward.toString()

        // launchWhenResumed suspends while the fragment is paused, so the timer only runs while
        // the dialog is on screen. The state-loss variant avoids failing if the host has already
        // saved its state.
        lifecycleScope.launchWhenResumed {
            delay(2500)
            dismissAllowingStateLoss()
        }
    }

    /**
     * attachToParent is false, so the inflater does not add the root view to container itself.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SimpleDialogBinding {
        return SimpleDialogBinding.inflate(inflater, container, false)
    }

}
