/*
 * Drives a lucky draw over a 3x3 grid of nine cash slots held in cashSlots. startDraw picks the
 * target cell and runs a 4-second animator that walks the eight outer cells clockwise. It writes
 * each visited grid index to selectedIndex, then calls onComplete.
 */
package app.rating.picker

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Application
import android.view.animation.AccelerateDecelerateInterpolator
import app.adapter.AdViewModel
import app.loading.dialog.ProgressListener
import kotlinx.coroutines.flow.MutableStateFlow

class LuckyDrawViewModel(application: Application) : AdViewModel(application) {

    val cashSlots = MutableStateFlow<List<CashSlot>>(ArrayList())
    val selectedIndex = MutableStateFlow(-1)

    // 顺时针顺序：左上 上 右上 右 右下 下 左下 左
    private val orderedIndices = listOf(0, 1, 2, 5, 8, 7, 6, 3)

    init {
        cashSlots.value = arrayListOf(
            CashSlot(2000, true),
            CashSlot(100, true),
            CashSlot(0, true),
            CashSlot(30, true),
            CashSlot(0, false),
            CashSlot(200, true),
            CashSlot(300, true),
            CashSlot(1000, true),
            CashSlot(0, true)
        )
    }

    fun startDraw(endCashNum: Int, luckyDrawCallback: ProgressListener) {
        // 找到目标格子及其在有序列表中的位置
        val targetPosInOrder = if (endCashNum == 0) {
            // Grid 2 and 8 are the enabled slots holding 0, so a zero result lands on either at
            // random. The disabled 0 at grid 4 is never picked.
            listOf(2, 8).random()
        } else {
            cashSlots.value.indexOfFirst { it.cashNum == endCashNum }
        }
        val targetOrderIndex = orderedIndices.indexOf(targetPosInOrder)

        // Example: 200 is at grid 5, ring position 3, so totalSteps = 8*4+3 = 35. The final step
        // 35 % 8 = 3 maps back to grid 5.
        val totalSteps = orderedIndices.size * 4 + targetOrderIndex // 多转4圈

        val animator = ValueAnimator.ofInt(totalSteps)
        animator.addUpdateListener { animation ->
            val step = animation.animatedValue as Int
            val posInOrder = step % orderedIndices.size
            selectedIndex.value = orderedIndices[posInOrder]
        }
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 4000
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                luckyDrawCallback.onComplete()
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}

        })

        animator.start()
    }

    fun onCashSelected(endCashNum: Int) {

    }
}
