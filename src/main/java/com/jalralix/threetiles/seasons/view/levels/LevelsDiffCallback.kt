/*
 * Tells ListAdapter which LevelItems are the same level (by id) and whether they changed (by
 * equality). For a changed item it reports which fields differ, as a map keyed by the constants
 * below, which LevelsAdapter's payload bind reads.
 */
package com.jalralix.threetiles.seasons.view.levels

import androidx.recyclerview.widget.DiffUtil
import leveldata.LevelItem

class LevelsDiffCallback : DiffUtil.ItemCallback<LevelItem>() {
  override fun areItemsTheSame(oldItem: LevelItem, newItem: LevelItem): Boolean {
    return oldItem.id == newItem.id
  }

  override fun areContentsTheSame(oldItem: LevelItem, newItem: LevelItem): Boolean {
    return oldItem == newItem
  }

  /**
   * The theme goes in with availability and with corner icon because both of those rebinds need
   * it. A text change alone does not. Fields other than these three add no key.
   */
  override fun getChangePayload(oldItem: LevelItem, newItem: LevelItem): Any? {
    val payload = mutableMapOf<String, Any>()
    if (oldItem.text != newItem.text) {
      payload[PAYLOAD_LEVEL_TEXT] = newItem.text
    }
    if (oldItem.isAvailable != newItem.isAvailable) {
      payload[PAYLOAD_LEVEL_IS_AVAILABLE] = newItem.isAvailable
      payload[PAYLOAD_THEME] = newItem.theme
    }
    if (oldItem.cornerIconType != newItem.cornerIconType) {
      payload[PAYLOAD_CORNER_ICON] = newItem.cornerIconType
      payload[PAYLOAD_THEME] = newItem.theme
    }
    return payload
  }

  companion object {

    const val PAYLOAD_LEVEL_TEXT = "payload_level_text"
    const val PAYLOAD_CORNER_ICON = "payload_corner_icon"
    const val PAYLOAD_LEVEL_IS_AVAILABLE = "payload_level_is_available"
    const val PAYLOAD_THEME = "payload_theme"
  }
}
