/*
 * Tells a RecyclerView list adapter how SeasonItem lists differ: rows match by id and contents by
 * equality. For a matched row whose contents changed, it builds a map of per-field payloads keyed
 * by the companion constants, so the bind step can update only the changed parts.
 */
package com.jalralix.threetiles.seasons

import androidx.recyclerview.widget.DiffUtil
import java.util.LinkedHashMap

class SeasonsDiffCallback : DiffUtil.ItemCallback<SeasonItem>() {

  override fun areItemsTheSame(oldItem: SeasonItem, newItem: SeasonItem): Boolean = oldItem.id == newItem.id

  override fun areContentsTheSame(
      oldItem: SeasonItem,
      newItem: SeasonItem
  ): Boolean = oldItem == newItem

  override fun getChangePayload(
      oldItem: SeasonItem,
      newItem: SeasonItem
  ): Any? {
    // Entries keep the order of the field checks below. The map is returned even when empty, never
    // null, so the caller gets a map for every changed item.
    val payload = LinkedHashMap<String, Any?>()
    if (oldItem.header != newItem.header) {
      payload.put(PAYLOAD_HEADER, newItem.header)
    }
    if (oldItem.title != newItem.title) {
      payload.put(PAYLOAD_TITLE, newItem.title)
    }
    if (oldItem.cover != newItem.cover) {
      payload.put(PAYLOAD_COVER, newItem.cover)
    }
    if (oldItem.progress != newItem.progress) {
      payload.put(PAYLOAD_PROGRESS, newItem.progress)
    }
    if (oldItem.showCompleted != newItem.showCompleted) {
      payload.put(PAYLOAD_SHOW_COMPLETED, newItem.showCompleted)
    }
    if (oldItem.showLocked != newItem.showLocked) {
      payload.put(PAYLOAD_SHOW_LOCKED, newItem.showLocked)
    }
    return payload
  }

  companion object {
    const val PAYLOAD_HEADER = "payload_header"
    const val PAYLOAD_TITLE = "payload_title"
    const val PAYLOAD_COVER = "payload_cover"
    const val PAYLOAD_PROGRESS = "payload_progress"
    const val PAYLOAD_SHOW_COMPLETED = "payload_show_completed"
    const val PAYLOAD_SHOW_LOCKED = "payload_show_locked"
  }
}
