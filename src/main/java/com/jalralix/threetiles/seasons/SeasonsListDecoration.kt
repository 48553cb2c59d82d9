/*
 * Adds verticalSpace above every row except adapter position 0, so gaps appear between rows but
 * not above the first.
 */
package com.jalralix.threetiles.seasons

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SeasonsListDecoration(
    private val verticalSpace: Int
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    outRect.top = if (parent.getChildAdapterPosition(view) == 0) 0 else verticalSpace
  }
}
