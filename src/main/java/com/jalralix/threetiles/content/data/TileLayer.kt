/*
 * Stores a width-by-height grid as a list of columns, each indexed by y, with null marking an
 * empty cell. Reads through get accept out-of-range coordinates, but set needs them in range. crop
 * builds a smaller layer by trimming equal margins of empty or predicate-matching cells from
 * opposite edges. The iteration helpers skip empty cells, except forEachColumn, which passes each
 * whole column.
 */
package com.jalralix.threetiles.content.data

import android.annotation.SuppressLint
import kotlin.math.min
import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
class TileLayer<Item>(
    val width: Int,
    val height: Int,
    val columns: ArrayList<ArrayList<Item?>>
) {
    // constructors ========================================================================================================================================================================

    constructor(width: Int, height: Int) :
            this(
                width = width,
                height = height,
                columns = createColumns(width, height)
            )

    // fun =================================================================================================================================================================================

    fun crop(predicate: (Item) -> Boolean): TileLayer<Item> {

        // Counts the leading columns whose every cell is empty or matches the predicate; right
        // counts the same from the last column.
        val left = columns
            .asSequence()
            .takeWhile { column ->
                column.all { it == null || predicate(it) }
            }
            .count()

        val right = columns
            .asReversed()
            .asSequence()
            .takeWhile { column ->
                column.all { it == null || predicate(it) }
            }
            .count()

        // top and bottom count qualifying rows the same way, reading row y across every column.
        val top = 0.until(height)
            .asSequence()
            .takeWhile { y ->
                columns.all { column ->
                    val item = column[y]
                    item == null || predicate(item)
                }
            }
            .count()

        val bottom = height.minus(1).downTo(0)
            .asSequence()
            .takeWhile { y ->
                columns.all { column ->
                    val item = column[y]
                    item == null || predicate(item)
                }
            }
            .count()

        // Taking the smaller count on each axis trims the same amount from opposite edges, so the
        // content stays centred: with width 7, left 3 and right 1, cropX is 1 and the new width is
        // 5.
        val cropX = min(left, right)
        val cropY = min(top, bottom)

        if (cropX > 0 || cropY > 0) {

            // If every column qualifies, cropX equals width and the width clamps to 0, so nothing
            // is copied below.
            val newLayer = TileLayer<Item>(
                width = width.minus(cropX * 2).coerceAtLeast(0),
                height = height.minus(cropY * 2).coerceAtLeast(0)
            )

            columns.forEachIndexed { x, column ->
                column.forEachIndexed { y, item ->
                    if (item != null) {
                        // Cells in the trimmed margins are dropped, and kept cells shift left by
                        // cropX and up by cropY.
                        if (x in cropX until width.minus(cropX) && y in cropY until height.minus(cropY)) {
                            newLayer[x.minus(cropX), y.minus(cropY)] = item
                        }
                    }
                }
            }

            return newLayer
        }

        // With no margin to trim, the same instance is returned, not a copy.
        return this
    }

    fun forEach(action: (Item) -> Unit) {
        for (column in columns) {
            for (item in column) {
                if (item != null) {
                    action(item)
                }
            }
        }
    }

    fun forEachColumn(action: (Int, List<Item?>) -> Unit) {
        columns.forEachIndexed(action)
    }

    fun forEachIndexed(action: (Int, Int, Item) -> Unit) {
        for ((x, column) in columns.withIndex()) {
            for ((y, item) in column.withIndex()) {
                if (item != null) {
                    action(x, y, item)
                }
            }
        }
    }

    /**
     * Coordinates outside the grid yield null instead of throwing.
     */
    operator fun get(x: Int, y: Int): Item? =
        columns.getOrNull(x)?.getOrNull(y)

    fun hasItem(x: Int, y: Int): Boolean =
        get(x, y) != null

    val nonNullCount: Int
        get() = columns
            .sumOf {
                it.count { item -> item != null }
            }

    operator fun set(x: Int, y: Int, item: Item?) {
        // Unlike get, this indexes directly and throws for coordinates outside the grid.
        columns[x][y] = item
    }

    /**
     * Counts every cell, empty or not, while nonNullCount counts only occupied cells.
     */
    val size: Int
        get() = width * height
}

// Builds `width` columns, each holding `height` empty cells.
private fun <Item> createColumns(width: Int, height: Int): ArrayList<ArrayList<Item?>> =
    ArrayList<ArrayList<Item?>>(List(width) { ArrayList<Item?>(List(height) { null }) })
