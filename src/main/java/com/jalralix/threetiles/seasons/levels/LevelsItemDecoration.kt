/*
 * Spaces grid items so that, with three columns, the inner gaps are even and the outer edges stay
 * flush. Rows are separated by half the vertical space above and below each item, except at the
 * top and bottom of the grid.
 */
package com.jalralix.threetiles.seasons.levels

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LevelsItemDecoration(
    private val columnsCount: Int,
    private val verticalSpace: Int,
    private val horizontalSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemCount = parent.adapter?.itemCount ?: return
        val position = parent.getChildAdapterPosition(view)
        val column = position % columnsCount
        // Example with 3 columns and horizontalSpace 30: the third is 10, so the left/right
        // offsets are 0/20, 10/10 and 20/0, and both gaps come to 30.
        val columnTotalPadding = horizontalSpace / 3

        outRect.left = when {
            isLastColumn(column) -> columnTotalPadding * 2
            column == 0 -> 0
            else -> columnTotalPadding
        }

        outRect.right = when {
            isLastColumn(column) -> 0
            column == 0 -> columnTotalPadding * 2
            else -> columnTotalPadding
        }

        // no bottom space for the items of the last row
        outRect.bottom = if (position < itemCount - ((itemCount % columnsCount).takeIf { it > 0 }
                ?: columnsCount)) verticalSpace / 2 else 0
        // E.g. 7 items in 3 columns: the last row holds 7 % 3 = 1 item, so positions 0 to 5 get
        // bottom space and position 6 gets none; from position 3 on, each item gets top space.
        outRect.top = if (position >= columnsCount) verticalSpace / 2 else 0
    }

    private fun isLastColumn(column: Int) = column == columnsCount - 1
}
