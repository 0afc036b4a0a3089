/*
 * Sets per-cell offsets so that RecyclerView leaves equal gaps in a grid.
 */
package app.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps between the cells of a grid of [spanCount] columns (a span count below 1 is one column). */
class SpaceItemDecoration(
    private val spanCount: Int,
    private val hSpace: Int,
    private val vSpace: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    constructor(spanCount: Int, space: Int, includeEdge: Boolean) : this(spanCount, space, space, includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val span = spanCount.coerceAtLeast(1)
        val position = parent.getChildAdapterPosition(view)
        val column = position % span
        if (includeEdge) {
            // With edges, span 3 and hSpace 30 give the columns left/right offsets of 30/10, 20/20
            // and 10/30. Every cell then takes 40, and every gap and edge is 30.
            outRect.left = hSpace - column * hSpace / span
            outRect.right = (column + 1) * hSpace / span
            // Only the first row gets the top edge; every cell's bottom offset supplies the gap
            // below it.
            if (position < span) outRect.top = vSpace
            outRect.bottom = vSpace
        } else {
            // Without edges, the same grid gives 0/20, 10/10 and 20/0, so the gaps stay 30 and the
            // outer edges are 0.
            outRect.left = column * hSpace / span
            outRect.right = hSpace - (column + 1) * hSpace / span
            // Rows after the first take the gap above them, which leaves no top or bottom edge.
            if (position >= span) outRect.top = vSpace
        }
    }
}
