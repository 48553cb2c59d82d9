/*
 * Internal GameChange holding a list of field TilePositions, compared by value.
 */
package app.game.model

import com.jalralix.threetiles.content.data.TilePosition

internal data class RemoveTileMaskChange(val fieldPosition: List<TilePosition>) : GameChange()
