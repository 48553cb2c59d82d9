/*
 * Spaces the level grid. Horizontal offsets split each gap between neighbours so every cell loses
 * the same width. Inner rows get half a gap above and below, and the outer edges get none.
 */
package com.jalralix.threetiles.seasons.view.levels

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LevelsItemDecoration(
  private val columnsCount: Int,
  private val verticalSpace: Int,
  private val horizontalSpace: Int
) : RecyclerView.ItemDecoration() {

  private fun isLastColumn(position: Int): Boolean = position == columnsCount - 1

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val itemsCount = parent.adapter?.itemCount ?: return
    val viewAdapterPosition = parent.getChildAdapterPosition(view)
    val itemColumn = viewAdapterPosition % columnsCount
    // With three columns and horizontalSpace 30 this is 10. Column 0 gets left/right 0/20, column
    // 1 gets 10/10 and column 2 gets 20/0, so each cell gives up 20 and every gap is 30.
    val columnHorizontalSpace = horizontalSpace / 3
    outRect.left = when {
      isLastColumn(itemColumn) -> 2 * columnHorizontalSpace
      itemColumn == 0 -> 0
      else -> columnHorizontalSpace
    }
    outRect.right = when {
      isLastColumn(itemColumn) -> 0
      itemColumn == 0 -> 2 * columnHorizontalSpace
      else -> columnHorizontalSpace
    }

    // Items from this position on form the last row
    val endOfList = itemsCount - (itemsCount % columnsCount).let { if (it == 0) columnsCount else it }
    // With 10 items, the remainder 1 gives endOfList 9. With 9 items, a zero remainder counts as a
    // full row, giving 6.
    outRect.bottom = if (viewAdapterPosition >= endOfList) {
      0
    } else {
      verticalSpace / 2
    }
    outRect.top = if (viewAdapterPosition >= columnsCount) {
      verticalSpace / 2
    } else {
      0
    }
  }
}
