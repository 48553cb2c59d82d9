package com.jalralix.threetiles.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical list whose scrolling can be switched off (see RecyclerView.setScrollEnabled).
 */
class DisabledScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    var isScrollEnabled: Boolean = true

    override fun canScrollVertically(): Boolean = isScrollEnabled && super.canScrollVertically()
}
