package game.rules

import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.data.TilePosition
import kotlin.math.sign

/**
 * Calls the action for every item in a lower layer under cell (x, y) of layerIndex. Nothing is
 * called for layer 0 or an index out of range.
 */
fun <Item> TileMap<Item>.forEachBelow(
    layerIndex: Int,
    x: Int,
    y: Int,
    action: (Int, Int, Int, Item) -> Unit
) {
    val size = layers.size
    if (layerIndex >= 1 && layerIndex < size) {
        val layer = get(layerIndex)
        for (l in layerIndex - 1 downTo 0) {
            val prev = get(l)
            // Offset between the grids of two layers centered on each other
            val xLeft = (prev.width - layer.width) / 2
            val yTop = (prev.height - layer.height) / 2
            val leftX = xLeft + x
            val topY = yTop + y
            // An odd size difference shifts the grids by half a cell, so the cell overlaps two or
            // four cells below. Example: widths 5 and 4 give xLeft 0 and xSign 1, so cells x and
            // x+1 are covered.
            val xSign = ((prev.width - layer.width) % 2).sign
            val ySign = ((prev.height - layer.height) % 2).sign

            if (xSign == 0 && ySign == 0) {
                prev[leftX, topY]?.run { action(l, leftX, topY, this) }
            } else {
                // When layer item is under quarter of a 'ghost layer'
                //  of a dimension (width - 1, height - 1)
                prev[leftX, topY]?.run { action(l, leftX, topY, this) }
                prev[leftX + xSign, topY + ySign]
                    ?.run { action(l, leftX + xSign, topY + ySign, this) }

                if (xSign != 0) {
                    prev[leftX + xSign, topY]
                        ?.run { action(l, leftX + xSign, topY, this) }
                }

                if (ySign != 0) {
                    prev[leftX, topY + ySign]
                        ?.run { action(l, leftX, topY + ySign, this) }
                }
            }
        }
    }
}

fun <Item> TileMap<Item>.forEachBelow(
    position: TilePosition,
    action: (TilePosition, Item) -> Unit
) {
    // Same walk, with each hit passed as a TilePosition.
    forEachBelow(position.layer, position.x, position.y) { layer, x, y, item ->
        action(TilePosition(x = x, y = y, layer = layer), item)
    }
}

/** Returns true if any higher layer has a tile overlapping [position]. */
fun <Item> TileMap<Item>.hasTileAbove(position: TilePosition): Boolean {
    val x = position.x
    val y = position.y
    val layerIndex = position.layer
    val layer = get(layerIndex)
    // The top layer has nothing above it, so this returns false. Otherwise it returns at the first
    // overlapping tile, using the same half-cell geometry as forEachBelow.
    if (layerIndex >= 0 && layerIndex < layersCount - 1) {
        for (l in (layerIndex + 1) until layersCount) {
            val prev = get(l)
            // Offset between the grids of two layers centered on each other
            val xLeft = (prev.width - layer.width) / 2
            val yTop = (prev.height - layer.height) / 2
            val leftX = xLeft + x
            val topY = yTop + y
            val xSign = ((prev.width - layer.width) % 2).sign
            val ySign = ((prev.height - layer.height) % 2).sign

            if (xSign == 0 && ySign == 0) {
                if (prev[leftX, topY] != null) {
                    return true
                }
            } else {
                // When layer item is under quarter of a 'ghost layer'
                //  of a dimension (width - 1, height - 1)
                if (
                    prev[leftX, topY] != null ||
                    prev[leftX + xSign, topY + ySign] != null ||
                    prev[leftX + xSign, topY] != null ||
                    prev[leftX, topY + ySign] != null
                ) {
                    return true
                }
            }
        }
    }
    return false
}
