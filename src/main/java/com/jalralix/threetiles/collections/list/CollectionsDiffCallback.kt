/*
 * Tells the list differ how CollectionListItem rows relate between two submitted lists. Rows match
 * by collectionId alone, and they count as unchanged only when the whole item is equal. Otherwise
 * the differ gets a map holding just the fields that differ, each under its own key with the new
 * value. DiffUtil hands that map to the adapter's bind call as a payload, so a row can refresh
 * only its changed parts.
 */
package com.jalralix.threetiles.collections.list

import androidx.recyclerview.widget.DiffUtil

class CollectionsDiffCallback : DiffUtil.ItemCallback<CollectionListItem>() {

    /**
     * These are the keys of the change map; a receiver checks which keys are present to learn
     * which fields changed.
     */
    companion object {
        const val PAYLOAD_BG = "payload_bg"
        const val PAYLOAD_TITLE = "payload_title"
        const val PAYLOAD_COVER = "payload_cover"
        const val PAYLOAD_TINT = "payload_tint"
        const val PAYLOAD_SHOW_COMPLETED = "payload_show_completed"
        const val PAYLOAD_PROGRESS = "payload_progress"
        const val PAYLOAD_TOP_ICON = "payload_top_icon"
        const val PAYLOAD_SHOW_OPEN_ANIMATION = "payload_show_open_animation"
        const val PAYLOAD_NEW_ELEMENTS = "payload_new_elements"
    }

    /**
     * Identity is collectionId alone, so a row whose other fields change is updated in place
     * rather than removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: CollectionListItem, newItem: CollectionListItem): Boolean {
        return oldItem.collectionId == newItem.collectionId
    }

    /**
     * This relies on CollectionListItem equality. getChangePayload is only asked about items that
     * share an id here but are unequal.
     */
    override fun areContentsTheSame(oldItem: CollectionListItem, newItem: CollectionListItem): Boolean {
        return oldItem == newItem
    }

    /**
     * Only fields whose values differ are put, so a progress change alone gives a one-entry map
     * under PAYLOAD_PROGRESS. If items differ only in a field not checked below, the map comes
     * back empty.
     */
    override fun getChangePayload(oldItem: CollectionListItem, newItem: CollectionListItem): Any {
        return mutableMapOf<String, Any?>().apply {
            if (oldItem.bgResId != newItem.bgResId) {
                put(PAYLOAD_BG, newItem.bgResId)
            }
            if (oldItem.title != newItem.title) {
                put(PAYLOAD_TITLE, newItem.title)
            }
            if (oldItem.collectionCoverInfo != newItem.collectionCoverInfo) {
                put(PAYLOAD_COVER, newItem.collectionCoverInfo)
            }
            if (oldItem.tintColorResId != newItem.tintColorResId) {
                put(PAYLOAD_TINT, newItem.tintColorResId)
            }
            if (oldItem.showCompleted != newItem.showCompleted) {
                put(PAYLOAD_SHOW_COMPLETED, newItem.showCompleted)
            }
            if (oldItem.progress != newItem.progress) {
                put(PAYLOAD_PROGRESS, newItem.progress)
            }
            if (oldItem.topIcon != newItem.topIcon) {
                put(PAYLOAD_TOP_ICON, newItem.topIcon)
            }
            if (oldItem.showOpenAnimation != newItem.showOpenAnimation) {
                put(PAYLOAD_SHOW_OPEN_ANIMATION, newItem.showOpenAnimation)
            }
            if (oldItem.newElementsCount != newItem.newElementsCount) {
                put(PAYLOAD_NEW_ELEMENTS, newItem.newElementsCount)
            }
        }
    }
}
