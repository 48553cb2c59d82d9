/*
 * Tells a RecyclerView adapter how ThemeItem rows changed: rows are matched by theme, compared by
 * full data-class equality, and a changed row gets a map of payload keys so the binder can redraw
 * only what differs.
 */
package com.jalralix.threetiles.memories.list.view

import androidx.recyclerview.widget.DiffUtil
import com.jalralix.threetiles.memories.list.vm.ThemeItem

class SeasonsDiffCallback : DiffUtil.ItemCallback<ThemeItem>() {

    companion object {
        const val PAYLOAD_THEME = "payload_theme"
        const val PAYLOAD_STATE = "payload_state"
        const val PAYLOAD_COLOR_FILTER = "payload_color_filter"
    }

    override fun areItemsTheSame(oldItem: ThemeItem, newItem: ThemeItem) =
        oldItem.theme == newItem.theme

    override fun areContentsTheSame(oldItem: ThemeItem, newItem: ThemeItem) =
        oldItem == newItem

    /**
     * A key is added only when its part changed; for example, going from InProgress to Locked
     * yields PAYLOAD_STATE with Locked and PAYLOAD_COLOR_FILTER with true.
     */
    override fun getChangePayload(oldItem: ThemeItem, newItem: ThemeItem): Any = buildMap<String, Any> {
        if (oldItem.theme != newItem.theme) {
            put(PAYLOAD_THEME, newItem.theme)
        }

        if (oldItem.state != newItem.state) {
            put(PAYLOAD_STATE, newItem.state)
        }

        // True when locked; the color filter entry carries the new locked flag, so it appears only
        // when locking flips.
        val oldState = oldItem.state is ThemeItem.ThemeState.Locked
        val newState = newItem.state is ThemeItem.ThemeState.Locked
        if (oldState != newState) {
            put(PAYLOAD_COLOR_FILTER, newState)
        }
    }
}
