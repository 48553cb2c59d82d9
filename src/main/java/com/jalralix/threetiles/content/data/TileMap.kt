/*
 * Stores tiles in an ordered list of layered 2D grids, where each tile is addressed by layer
 * index, x and y, and an empty cell is null. The query, search and conversion methods walk every
 * layer, then each column x within it, then each y within that column, and skip null cells, so
 * callers only ever see occupied tiles. The positional get and set overloads forward to a
 * TileLayer once the layer index is resolved. map and mapIndexed first build empty layers of
 * matching size with copyStructure and then write into them, so results keep the source's layout.
 */
package com.jalralix.threetiles.content.data

import java.util.LinkedList
import kotlinx.serialization.Serializable

@Serializable
class TileMap<Item> {

    /**
     * Sole state of the map; a layer's index is its position in this list, and add appends, so
     * indices follow insertion order.
     */
    private val _layers: ArrayList<TileLayer<Item>> = ArrayList()

    /**
     * Returns the backing list itself rather than a copy, so it reflects later add, set and clear
     * calls.
     */
    val layers: List<TileLayer<Item>> get() = _layers

    fun add(layer: TileLayer<Item>) {
        _layers.add(layer)
    }

    /**
     * Returns false when no tile is occupied, and otherwise stops scanning at the first match.
     */
    fun any(predicate: (Item) -> Boolean): Boolean {
        if (count() == 0) {
            return false
        }

        layers.forEach {
            it.columns.forEach {
                it.forEach {
                    if (it != null && predicate.invoke(it)) {
                        return true
                    }
                }
            }
        }

        return false
    }

    fun clear() = _layers.clear()

    /**
     * Every new layer has the same width and height as its source layer but holds no items, so any
     * position valid here is also valid in the result.
     */
    fun <ItemOut> copyStructure(): TileMap<ItemOut> {
        val map = TileMap<ItemOut>()

        layers.forEach {
            map.add(TileLayer(it.width, it.height))
        }

        return map
    }

    fun count(predicate: (Item) -> Boolean): Int {
        var count = 0

        layers.forEach {
            it.columns.forEach {
                it.forEach {
                    if (it != null && predicate.invoke(it)) {
                        count++
                    }
                }
            }
        }

        return count
    }

    /**
     * Appends one new layer per source layer after any layers already present. The mapper gets the
     * source layer index, which equals the new layer's index only if this map started with no
     * layers; null source cells stay empty.
     */
    fun <Item2> fillFrom(source: TileMap<Item2>, mapper: (Int, Int, Int, Item2) -> Item) {
        source.layers.forEachIndexed { layerIndex, sourceLayer ->
            val layer = TileLayer<Item>(sourceLayer.width, sourceLayer.height)
            this@TileMap.add(layer)

            sourceLayer.columns.forEachIndexed { x, column ->
                column.forEachIndexed { y, item ->
                    if (item != null) {
                        layer[x, y] = mapper.invoke(layerIndex, x, y, item)
                    }
                }
            }
        }
    }

    /**
     * Results come in traversal order: layer, then x, then y.
     */
    fun filter(predicate: (Item) -> Boolean): List<Item> {
        var results = LinkedList<Item>()

        layers.forEach {
            it.columns.forEach {
                it.forEach {
                    if (it != null && predicate.invoke(it)) {
                        results.add(it)
                    }
                }
            }
        }

        return results
    }

    fun forEach(action: (Item) -> Unit) {
        layers.forEachIndexed { layerIndex, de -> de.columns.forEachIndexed { x, column -> column.forEachIndexed{ y, item -> if (item != null) action.invoke(item) } } }
    }

    fun forEachIndexed(action: (Int, Int, Int, Item) -> Unit) {
        layers.forEachIndexed { layerIndex, de -> de.columns.forEachIndexed { x, column -> column.forEachIndexed{ y, item -> if (item != null) action.invoke(layerIndex, x, y, item) } } }
    }

    /**
     * Yields null for a layer index outside the list; x and y go to TileLayer.get unchecked here.
     */
    operator fun get(layer: Int, x: Int, y: Int): Item? {
        return layers.getOrNull(layer)?.get(x, y)
    }

    operator fun get(position: TilePosition): Item? {
        return get(position.layer, position.x, position.y)
    }

    /**
     * Unlike the three-argument get, an index outside 0 until layersCount throws
     * IndexOutOfBoundsException.
     */
    operator fun get(index: Int): TileLayer<Item> {
        return layers[index]
    }

    fun hasAny() : Boolean  {
        layers.forEach {
            it.columns.forEach {
                it.forEach {
                    if (it != null) {
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * Counts layers, not tiles: a map with one layer and no items is not empty, yet hasAny() is
     * false and count() is 0.
     */
    fun isEmpty() = layersCount == 0

    val layersCount: Int get() = layers.size

    fun <ItemOut> map(mapper: (Item) -> ItemOut): TileMap<ItemOut> {
        val map = copyStructure<ItemOut>()

        layers.forEachIndexed { layerIndex, de -> de.columns.forEachIndexed { x, column -> column.forEachIndexed{ y, item -> if (item != null) map[layerIndex, x, y] = mapper(item) } } }

        return map
    }

    fun <ItemOut> mapIndexed(mapper: (Int, Int, Int, Item) -> ItemOut) : TileMap<ItemOut> {
        val map = copyStructure<ItemOut>()
        layers.forEachIndexed { layerIndex, de -> de.columns.forEachIndexed { x, column -> column.forEachIndexed{ y, item -> if (item != null) map[layerIndex, x, y] = mapper(layerIndex, x, y, item) } } }
        return map
    }

    /**
     * Returns true for a map with no layers or no occupied tiles.
     */
    fun none(predicate: (Item) -> Boolean): Boolean {
        layers.forEach {
            it.columns.forEach {
                it.forEach {
                    if (it != null && predicate.invoke(it)) {
                        return false
                    }
                }
            }
        }

        return true
    }

    /**
     * Evaluates to null and changes nothing when the layer index is outside the list.
     */
    operator fun set(layer: Int, x: Int, y: Int, item: Item?) = layers.getOrNull(layer)?.set(x, y, item)

    operator fun set(position: TilePosition, item: Item?) = set(position.layer, position.x, position.y, item)

    /**
     * Replaces an existing layer, so index must be below layersCount.
     */
    operator fun set(index: Int, layer: TileLayer<Item>) = _layers.set(index, layer)

    fun count(): Int {
        var count = 0

        layers.forEach {
            it.columns.forEach {
                it.forEach {
                    if (it != null) {
                        count++
                    }
                }
            }
        }

        return count
    }

    fun toList(): List<Pair<TilePosition, Item>> {
        var results = LinkedList<Pair<TilePosition, Item>>()
        layers.forEachIndexed { layerIndex, layer ->
            layer.columns.forEachIndexed { x, column ->
                column.forEachIndexed { y, item ->
                    if (item != null) {
                        results.add(Pair(TilePosition(layerIndex, x, y), item))
                    }
                }
            }
        }
        return results
    }

    /**
     * Each position is visited exactly once, so no entry is overwritten; the map holds as many
     * entries as count() returns.
     */
    fun toMap(): Map<TilePosition, Item> {
        val results = HashMap<TilePosition, Item>(20)
        layers.forEachIndexed { layerIndex, layer ->
            layer.columns.forEachIndexed { x, column ->
                column.forEachIndexed { y, item ->
                    if (item != null) {
                        results[TilePosition(layerIndex, x, y)] = item
                    }
                }
            }
        }
        return results
    }
}
