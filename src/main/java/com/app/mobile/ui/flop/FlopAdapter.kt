/*
 * Drives a row of flop cards: each bound item shows a front or back image, an idle animator per
 * item passes a standby turn around the list, and a tap or a FLOP status plays a sequenced flip.
 * start() must be called once to put the first item in STANDBY. Rebinding that item starts its
 * idle animator, whose end or cancel moves STANDBY to the next unflopped item through advanceFlop.
 * A finished flip marks the item flopped, returns it to STILLNESS and reports its index to
 * onFlopListener, with all per-item state kept on each FlopState.
 */
package com.app.mobile.ui.flop

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseAdapter
import app.flop.FlopAnimStatus
import app.flop.FlopState
import app.flop.IndexListener
import app.text.StringDecoder
import app.ui.shake.AnimationFactory
import databinding.ItemFlopBinding

class FlopAdapter(
    context: Context,
    val onFlopListener: IndexListener
): BaseAdapter<FlopState, ItemFlopBinding>(context) {

    /**
     * Guards start() so the first STANDBY is set only on the first call.
     */
    private var started = false

    override fun onCreateViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemFlopBinding {
        return ItemFlopBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    /**
     * Runs on every bind, so the click listener is replaced each time and captures this binding
     * and item; the status branches below react to changes pushed by notifyItemChanged.
     */
    override fun onBindViewHolder(viewBinding: ItemFlopBinding, data: FlopState) {
        if (data.flopped) {
            viewBinding.flopImage.setImageResource(R.drawable.flop_front)
        } else {
            viewBinding.flopImage.setImageResource(R.drawable.flop_back)
        }

        // Flopped cards stop taking taps; the flip's end handler also disables the view directly,
        // without a rebind.
        viewBinding.flopImage.isEnabled = !data.flopped

        viewBinding.flopImage.setOnClickListener {
            // Taps during a running flip are ignored, so a second flip cannot start on the same
            // card.
            if (data.flopAnimStatus != FlopAnimStatus.RUNNING) startFlop(viewBinding, data, this@FlopAdapter, it)
        }

        when (data.flopAnimStatus) {
            FlopAnimStatus.STILLNESS -> {
                // The idle animator is built once per item and kept on the FlopState, so later
                // binds reuse it instead of stacking listeners.
                if (data.flopAnim == null) {
                    data.flopAnim = AnimationFactory.createStillnessAnimator(
                        target = viewBinding.flopImage,
                        minScale = 0.9f,
                        maxScale = 1.1f,
                        degrees = 10.0f,
                        duration = 1000L
                    ).apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            // Ending or cancelling the idle run hands the standby turn onward, so
                            // the turn keeps moving around the list.
                            override fun onAnimationEnd(animation: Animator) {
                                data.flopAnimStatus = FlopAnimStatus.STILLNESS
                                advanceFlop(data)
                            }
                            override fun onAnimationCancel(animation: Animator) {
                                data.flopAnimStatus = FlopAnimStatus.STILLNESS
                                advanceFlop(data)
                            }
                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                    }
                }
            }
            FlopAnimStatus.FLOP -> {
                // Goes through the same click path as a tap, so the RUNNING check still applies.
                viewBinding.flopImage.performClick()
            }
            FlopAnimStatus.STANDBY -> {
                if (!data.flopped) {
                    // Only an unflopped card plays its idle animator, which is null here unless
                    // the item was bound earlier in STILLNESS.
                    data.flopAnim?.start()
                }
            }
            else -> {}
        }
    }

    // Puts the next item that has not flopped yet into standby.
    private fun advanceFlop(currentData: FlopState) {
        // Stops when nothing is left to flop; this also covers an empty list, since all() over no
        // items is true.
        if (getItems().all { it.flopped }) {
            return
        }

        // The index to start check on.
        val checkIndex = if (getItems().indexOf(currentData) != getItems().size - 1) getItems()
            .indexOf(currentData) + 1 else 0

        if (!getItems()[checkIndex].flopped
            && getItems()[checkIndex].flopAnimStatus != FlopAnimStatus.RUNNING) {
            getItems()[checkIndex].flopAnimStatus = FlopAnimStatus.STANDBY
            notifyItemChanged(checkIndex)
        } else {
            // Flopped or running items are skipped by recursing from the skipped item, one index
            // per call.
            advanceFlop(getItems()[checkIndex])
        }
    }

    fun start() {
        if (!started) {
            started = true
            if (getItems().isNotEmpty()) {
                // Only the first item is set here; later turns are passed on by advanceFlop.
                getItems().first().flopAnimStatus = FlopAnimStatus.STANDBY
                notifyItemChanged(0)
            }
        }
    }

    companion object {
        private fun startFlop(
            viewBinding: ItemFlopBinding,
            data: FlopState,
            adapter: FlopAdapter,
            view: View
        ) {
            // Both rotations animate a property whose name comes from StringDecoder.
            val scaleAndRotation = ObjectAnimator.ofFloat(
                viewBinding.flopImage,
                StringDecoder.decode("", ""),
                0f,
                720f
            ).apply {
                duration = 1100L
            }

            val scaleUpBegin = ValueAnimator.ofFloat(
                1.0f,
                1.12f
            ).apply {
                duration = 500L
                addUpdateListener { onScaleUpdate(viewBinding, it) }
            }

            val endRotation = ObjectAnimator.ofFloat(
                viewBinding.flopImage,
                StringDecoder.decode("", ""),
                0f,
                -360f
            ).apply {
                duration = 550L
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        viewBinding.flopImage.setImageResource(R.drawable.flop_front)
                    }
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
            }

            val scaleUpEnd = ValueAnimator.ofFloat(
                1.12f,
                1.0f
            ).apply {
                duration = 500L
                addUpdateListener { onScaleBackUpdate(viewBinding, it) }
            }

            val animatorSet = AnimatorSet().apply {
                // Played in order: spin 0 to 720 over 1100 ms, grow 1.0 to 1.12 over 500 ms, turn
                // 0 to -360 over 550 ms with the front image set at its end, then shrink to 1.0
                // over 500 ms, 2650 ms in all.
                playSequentially(scaleAndRotation, scaleUpBegin, endRotation, scaleUpEnd)
            }
            animatorSet.start()
            // Cancelling the idle animator can fire its listener, which sets STILLNESS and passes
            // standby on; the status is set to RUNNING afterwards so it does not stay STILLNESS,
            // and the scale and rotation reset clears the pose the idle run left.
            data.flopAnim?.cancel()
            viewBinding.flopImage.scaleX = 1.0f
            viewBinding.flopImage.scaleY = 1.0f
            viewBinding.flopImage.rotation = 0f
            data.flopAnimStatus = FlopAnimStatus.RUNNING
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    data.flopped = true
                    data.flopAnimStatus = FlopAnimStatus.STILLNESS
                    viewBinding.flopImage.isEnabled = false
                    // The index comes from looking the item up in the adapter's current list when
                    // the flip ends.
                    adapter.onFlopListener.onIndexChanged(adapter.getItems().indexOf(data))
                }
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }

        private fun onScaleUpdate(viewBinding: ItemFlopBinding, animator: ValueAnimator) {
            val value = animator.animatedValue as Float
            viewBinding.flopImage.scaleX = value
            viewBinding.flopImage.scaleY = value
        }

        /**
         * Same as onScaleUpdate, used for the shrink back to 1.0.
         */
        private fun onScaleBackUpdate(viewBinding: ItemFlopBinding, animator: ValueAnimator) {
            val value = animator.animatedValue as Float
            viewBinding.flopImage.scaleX = value
            viewBinding.flopImage.scaleY = value
        }
    }
}
