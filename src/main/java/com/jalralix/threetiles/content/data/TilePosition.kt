/*
 * Serializable, mutable tile coordinate (layer, x, y), all defaulting to zero.
 */
package com.jalralix.threetiles.content.data

import kotlinx.serialization.Serializable

@Serializable
data class TilePosition(
    var layer: Int = 0,
    var x: Int = 0,
    var y: Int = 0,
)
