/*
 * Reads and sets the scroll switch of a RecyclerView through its
 * DisabledScrollLinearLayoutManager.
 */
package com.jalralix.threetiles.view

import androidx.recyclerview.widget.RecyclerView

val RecyclerView.isScrollEnabled: Boolean
    get() {
        var manager = this.layoutManager
        // Reports true when there is no layout manager or it is of another type.
        var enabled = true
        if (manager != null) {
            manager =
                manager as? DisabledScrollLinearLayoutManager
            if (manager != null) {
                enabled = manager.isScrollEnabled
            }
        }
        return enabled
    }

fun RecyclerView.setScrollEnabled(value: Boolean) {
    var manager = this.layoutManager
    if (manager != null) {
        // With no manager or another type, the setter does nothing.
        manager = manager as? DisabledScrollLinearLayoutManager
        if (manager != null) {
            manager.isScrollEnabled = value
        }
    }
}
