/*
 * Adds verticalSpace below every list item except adapter position 0, which is the bottom item in
 * the reversed memories list.
 */
package com.jalralix.threetiles.memories.list.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MemoriesListDecoration(private val verticalSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = if (parent.getChildAdapterPosition(view) == 0) 0 else verticalSpace
    }
}
