/*
 * Serializable layer description with drawing order, dependency ids and a title key.
 */
package com.jalralix.threetiles.meta.core.data

import kotlinx.serialization.Serializable

@Serializable
data class MetaLayerConfig(
    val id: String,
    val drawingOrder: Int,
    val dependencies: List<String>,
    val titleKey: String
)
