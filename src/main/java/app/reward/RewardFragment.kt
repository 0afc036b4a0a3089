/*
 * Shows a reward dialog with a formatted coin amount whose characters, except the final one, are
 * enlarged. It also spins a view and, after three seconds, replaces itself with a result dialog.
 * The amount comes in through arguments set by the companion factory. onCreate reads those
 * arguments before setupViews formats the amount. Each setupViews call also posts a wallet coin
 * event.
 */
package app.reward

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.adapter.BaseBindingDialogFragment
import app.text.StringLookup
import app.wallet.CoinCount as WalletCoins
import databinding.RewardFragmentBinding
import eventbus.EventBus
import eventbus.EventChannel
import app.util.NumberFormatter
import reward.dialog.CoinRewardDialog3 as RewardResultDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardFragment : BaseBindingDialogFragment<RewardFragmentBinding>() {
    /**
     * Stays -1 when the fragment is built without arguments; if arguments exist but lack the key,
     * getInt yields 0 instead.
     */
    private var reward = -1
    override fun getScreenName(): String =  StringLookup.decode("", "")

    override fun setupViews() {
        // The label is the formatted reward followed by a decoded suffix, styled so only its final
        // character keeps the default size.
        binding.rewardText.text =
            createStyledText(
                StringBuilder().append(
                    NumberFormatter.format(
                        reward,
                    ),
                ).append(StringLookup.decode("", "")).toString()
            )
        startRotationAnimation()
        // The coroutine is tied to the fragment's lifecycle, so it is cancelled if the fragment is
        // destroyed before the 3000 ms delay ends; dismissal happens before the result dialog is
        // shown on the parent manager.
        lifecycleScope.launch {
            delay(3000L)
            this@RewardFragment.dismissAllowingStateLoss()
            RewardResultDialog().show(parentFragmentManager, StringLookup.decode("", ""))
        }
        // Posts a CoinCount of 0 keyed by that class's full name.
        EventBus.instance.get(EventChannel::class.java).postEvent(WalletCoins::class.java.name, WalletCoins(0), 0)
    }

    fun startRotationAnimation() {
        // Each pass turns from 0 to 1080 degrees, three full turns, in 3000 ms; repeatCount 1 with
        // RESTART adds a second pass starting again from 0, so the animation runs 6000 ms in
        // total.
        ValueAnimator.ofFloat(0f, 360f * 3).apply {
            duration = 3000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = 1
            addUpdateListener(::updateRotation)
            start()
        }
    }

    private fun updateRotation(animation: ValueAnimator) {
        // The cast holds because ofFloat produces Float animated values.
        binding.rotateView.rotation = animation.animatedValue as Float
    }

    // Enlarges every character except the last one.
    fun createStyledText(fullText: String): SpannableString {
        val spannable = SpannableString(fullText)
        // setSpan's end is exclusive, so for a 5-character text the span covers indices 0 to 3 and
        // index 4 keeps its size.
        val lastChar = fullText.length - 1

        // The true flag makes 28 a dip size, scaled by screen density.
        spannable.setSpan(
            AbsoluteSizeSpan(28, true),
            0,
            lastChar,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RewardFragmentBinding {
        return RewardFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            reward = it.getInt(rewardKey)
        }
    }

    companion object {
        @JvmField
        val rewardKey = StringLookup.decode("", "")

        /**
         * Leaves reward at -1 because no arguments are set.
         */
        @JvmStatic
        fun newInstance(): RewardFragment {
            return RewardFragment()
        }

        @JvmStatic
        fun newInstance(rewardInt: Int): RewardFragment {
            return RewardFragment().apply {
                arguments = Bundle().apply {
                    putInt(rewardKey, rewardInt)
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        binding.rotateView.animate().cancel()
    }
}
