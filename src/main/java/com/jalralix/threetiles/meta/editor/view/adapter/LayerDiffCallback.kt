/*
 * Tells DiffUtil how two layer lists line up. The single placeholder always matches itself, and
 * layers match when their ids are equal. Contents are compared with data-class equality, and a
 * changed layer gets a Payload so its row can be partly rebound.
 */
package com.jalralix.threetiles.meta.editor.view.adapter

import androidx.recyclerview.widget.DiffUtil

class LayerDiffCallback : DiffUtil.ItemCallback<LayerListItem>() {
    override fun areItemsTheSame(oldItem: LayerListItem, newItem: LayerListItem): Boolean {
        return when (oldItem) {
            is LayerListItem.Placeholder -> newItem is LayerListItem.Placeholder
            is LayerListItem.Layer -> newItem is LayerListItem.Layer && oldItem.id == newItem.id
        }
    }

    override fun areContentsTheSame(oldItem: LayerListItem, newItem: LayerListItem): Boolean {
        // Layer equality covers all five fields, id included.
        return oldItem == newItem
    }

    // Carries only the new values that differ from the old item; unchanged ones stay null.
    override fun getChangePayload(oldItem: LayerListItem, newItem: LayerListItem): Any? {
        // Example: old isLocked=true, cost=10 and new isLocked=false, cost=10 give
        // Payload(isLocked=false), with the other three fields null.
        return if (oldItem is LayerListItem.Layer && newItem is LayerListItem.Layer) {
            Payload(
                isLocked = newItem.isLocked.takeIf { it != oldItem.isLocked },
                icon = newItem.icon.takeIf { it != oldItem.icon },
                titleKey = newItem.titleKey.takeIf { it != oldItem.titleKey },
                cost = newItem.cost.takeIf { it != oldItem.cost }
            )
        } else {
            // DiffUtil asks for a payload only for matching items whose contents differ, and that
            // never happens for the placeholder.
            null
        }
    }
}
