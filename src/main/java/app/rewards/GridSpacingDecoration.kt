/*
 * Spreads a fixed gap evenly across grid columns and draws a bitmap in each gap. itemSpacing is
 * computed once from the screen width. getItemOffsets splits that gap between neighbouring cells,
 * and onDraw places a provider-chosen bitmap next to each visible child.
 */
package app.rewards

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telrevo.mobile.ui.core.R
import app.util.ScreenUtils as ScreenMetrics

class GridSpacingDecoration(private val context: Context, private val spanCount: Int, private val bitmapResourceGetter: GapBitmapProvider) : RecyclerView.ItemDecoration() {
    /**
     * Width left after subtracting one dimension and spanCount item widths, divided among the
     * spanCount - 1 gaps, so spanCount must be at least 2.
     */
    private val itemSpacing = (ScreenMetrics.width(context) - context.resources.getDimension(R.dimen.FsFssss1666)
            - (context.resources.getDimension(R.dimen.JqJqqq438q3) * spanCount)) / (spanCount - 1)


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        // With spanCount 3 and spacing 30, columns get left/right offsets 0/20, 10/10 and 20/0, so
        // each adjacent pair adds up to 30.
        outRect.left = (column * itemSpacing / spanCount).toInt()
        outRect.right = (itemSpacing - (column + 1) * itemSpacing / spanCount).toInt()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val paint = Paint()

        if (childCount > 0) {
            // Draws a bitmap in the gap after every child except the last one
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)
                // Starts 22 px left of the child's right edge, then moves half a gap to the right.
                val x = (child.right - 22).toFloat() + itemSpacing / 2
                val y = context.resources.getDimension(R.dimen.FsFssss1666)

                // The bitmap is chosen by the child's index among visible children, not by its
                // adapter position.
                val bitmap = BitmapFactory.decodeResource(context.resources, bitmapResourceGetter.getGapBitmapRes(i))
                c.drawBitmap(bitmap, x, y, paint)
            }
        }
    }
}
