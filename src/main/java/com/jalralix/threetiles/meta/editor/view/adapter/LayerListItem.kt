/*
 * Defines the two row kinds of the layer list: one shared placeholder object and a layer row
 * identified by id.
 */
package com.jalralix.threetiles.meta.editor.view.adapter

import app.meta.Resource

sealed class LayerListItem {
    object Placeholder: LayerListItem()
    data class Layer(
        val id: String,
        val isLocked: Boolean,
        val icon: Resource,
        val titleKey: String,
        val cost: Int
    ): LayerListItem()
}
