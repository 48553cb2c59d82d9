/*
 * Spaces the grid cells. It splits the horizontal gap into thirds so that every column, edge or
 * inner, gets left plus right insets totalling two thirds, which keeps cell widths equal. Half the
 * vertical gap goes above and below each row, except above the first row and below the last.
 */
package com.jalralix.threetiles.collections.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CollectionsListDecoration(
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
        parent.adapter?.let { adapter ->
            val itemCount = adapter.itemCount
            val position = parent.getChildAdapterPosition(view)
            // The column calculation assumes every item spans one cell and cells fill left to
            // right.
            val column = position % columnsCount
            // Take horizontalSpace 30 with 3 columns: the unit is 10, and left/right insets are
            // 0/20, 10/10 and 20/0, so each gap is 30. With 2 columns the single gap is 40.
            // Integer division drops any remainder.
            val columnSpaceUnit = horizontalSpace / 3

            outRect.left = when {
                isLastColumn(column) -> columnSpaceUnit * 2
                column == 0 -> 0
                else -> columnSpaceUnit
            }
            outRect.right = when {
                isLastColumn(column) -> 0
                column == 0 -> columnSpaceUnit * 2
                else -> columnSpaceUnit
            }

            // Finds the size of the last row. With 7 items in 3 columns, rest is 1, so only
            // position 6 gets no bottom inset; with 6 items, all three cells of the last row do.
            val rest = itemCount % columnsCount
            val last = if (rest == 0) columnsCount else rest
            // set bottom space
            outRect.bottom = if (position >= itemCount - last) 0 else verticalSpace / 2
            // set top space
            outRect.top = if (position >= columnsCount) verticalSpace / 2 else 0
        }
    }

    private fun isLastColumn(column: Int) = column == columnsCount - 1
}
