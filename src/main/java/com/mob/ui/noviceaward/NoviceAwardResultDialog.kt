/*
 * Shows a short-lived result popup after a novice award, telling the user the reward and how many
 * chances remain. newInstance packs the remaining count and the reward into the arguments Bundle.
 * setupViews reads them back, with 0 as the default, and picks one of two description strings. It
 * then closes the dialog on its own timer.
 */
package com.mob.ui.noviceaward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.adapter.BaseBindingDialogFragment
import com.mob.ui.noviceaward.ResultDialogBinding
import app.text.StringDecoder
import com.telrevo.mobile.ui.core.R
import kotlinx.coroutines.delay

class NoviceAwardResultDialog : BaseBindingDialogFragment<ResultDialogBinding>() {

    companion object {
        fun newInstance(remainingTimes: Int, reward: Int): NoviceAwardResultDialog {
            val dialog = NoviceAwardResultDialog()
            val args = Bundle().apply {
                putInt(StringDecoder.decode("", ""), remainingTimes)
                putInt(StringDecoder.decode("", ""), reward)
            }
            dialog.arguments = args
            return dialog
        }
    }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    /**
     * A dim amount of zero leaves the screen behind the popup undarkened.
     */
    override fun getDimAmount(): Float = 0f

    override fun getWindowWidth(): Int = resources.getDimension(R.dimen.novice_award_result_dialog_width).toInt()

    override fun getWindowHeight(): Int = resources.getDimension(R.dimen.novice_award_result_dialog_height).toInt()

    override fun setupViews() {
        val remainingTimes = arguments?.getInt(StringDecoder.decode("", ""), 0)
        val reward = arguments?.getInt(StringDecoder.decode("", ""), 0)
        // For example, 2 remaining and a reward of 50 formats both numbers into the regular text,
        // while 0 remaining picks the last-chance text with only the reward.
        if (remainingTimes != 0) {
            binding.awardDescTv.text = getString(com.mob.ui.noviceaward.R.string.novice_award_result_desc, remainingTimes, reward)
        } else {
            binding.awardDescTv.text = getString(com.mob.ui.noviceaward.R.string.novice_award_result_desc_last, reward)
        }

        // The coroutine runs only while the fragment is resumed, then waits 2.5 seconds.
        // dismissAllowingStateLoss lets the dismissal go through even after the host has saved its
        // state.
        lifecycleScope.launchWhenResumed {
            delay(2500)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Passing false for attachToParent keeps inflation from adding the view to container directly.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ResultDialogBinding {
        return ResultDialogBinding.inflate(inflater, container, false)
    }
}
