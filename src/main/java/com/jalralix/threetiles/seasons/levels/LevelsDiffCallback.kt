/*
 * Tells ListAdapter how two LevelItem lists differ. Rows are matched by id and count as changed
 * when they are not equal. A change is described as a map that holds only the fields that differ,
 * keyed by the constants below and carrying the new values.
 */
package com.jalralix.threetiles.seasons.levels

import androidx.recyclerview.widget.DiffUtil
import com.jalralix.threetiles.levels.model.LevelItem

class LevelsDiffCallback : DiffUtil.ItemCallback<LevelItem>() {
    override fun areItemsTheSame(oldItem: LevelItem, newItem: LevelItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: LevelItem, newItem: LevelItem): Boolean {
        return oldItem == newItem
    }

    /**
     * Called only for matched rows whose contents differ; e.g. a row that becomes available yields
     * {PAYLOAD_LEVEL_IS_AVAILABLE=true}.
     */
    override fun getChangePayload(oldItem: LevelItem, newItem: LevelItem): Any {
        val payload = mutableMapOf<String, Any?>()

        if (oldItem.text != newItem.text) {
            payload[PAYLOAD_LEVEL_TEXT] = newItem.text
        }
        if (oldItem.isAvailable != newItem.isAvailable) {
            payload[PAYLOAD_LEVEL_IS_AVAILABLE] = newItem.isAvailable
        }
        if (oldItem.cornerIcon != newItem.cornerIcon) {
            payload[PAYLOAD_CORNER_ICON] = newItem.cornerIcon
        }

        return payload
    }

    companion object {
        const val PAYLOAD_LEVEL_TEXT = "payload_level_text"
        const val PAYLOAD_LEVEL_IS_AVAILABLE = "payload_level_is_available"
        const val PAYLOAD_CORNER_ICON = "payload_corner_icon"
    }
}
