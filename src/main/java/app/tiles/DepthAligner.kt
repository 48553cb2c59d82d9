/*
 * Sets translationZ so field tiles stack by layer, the tray and its tiles sit above the field, and
 * extra views float just over their tile. prepare must run first: depthStep becomes the largest
 * width * height of any layer, so in-layer offsets never reach the next layer's base.
 */
package app.tiles

import android.view.View
import app.joker.animation.TileView
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.data.TilePosition
import game.fieldview.FieldViewItem
import game.fieldview.HintViewItem
import game.fieldview.TileItem

class DepthAligner {

    var depthStep : Float = 0f

    /**
     * JokerDecor sits 0.7 above its tile, every other type 0.5.
     */
    fun alignExtraView(view : View, tileView: TileView, extraViewType : TileItem.ExtraViewType) {
        val depth = when (extraViewType) {
            TileItem.ExtraViewType.JokerDecor -> 0.7f
            else -> 0.5f
        }
        view.translationZ = tileView.translationZ + depth
    }

    fun alignFieldItem(item: FieldViewItem, tiles: TileMap<*>) {
        alignFieldTile(item.tileView, tiles, item.position)
        item.extraViews.forEach { (type, view) ->
            if (view != null) alignExtraView(view, item.tileView, type)
        }
    }

    fun <T> alignFieldTile(view: View, tiles: TileMap<T>, position: TilePosition) {
        // Example: depthStep 20, layer 1, height 4, x 2, y 3 give 20 + 8 + 3 = 31.
        view.translationZ = (
                position.layer * depthStep +
                (tiles[position.layer].height * position.x + position.y)
            )
    }

    fun <T> alignTray(view: View, tiles: TileMap<T>) {
        view.translationZ = (tiles.layers.size + 1) * depthStep + 10f
    }

    fun alignTrayItem(item: HintViewItem, tiles: TileMap<*>, position: Int) {
        alignTrayTile(item.tileView, tiles, position)
        item.extraViews.forEach { (type, view) ->
            if (view != null) alignExtraView(view, item.tileView, type)
        }
    }

    fun <T> alignTrayTile(view: View, tiles: TileMap<T>, position: Int) {
        // Tray tiles start at (layers + 1) * depthStep plus their index; the tray view sits at
        // that base plus 10.
        view.translationZ = (tiles.layers.size + 1) * depthStep + position
    }

    fun <T> prepare(tiles: TileMap<T>) {
        depthStep = tiles.layers.fold(0) { acc, item -> maxOf(acc, item.width * item.height) }.toFloat()
    }
}
