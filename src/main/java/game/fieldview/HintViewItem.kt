/*
 * A tile view in the hint display. isInvisible is declared in the body, so it is left out of
 * equals, hashCode and copy.
 */
package game.fieldview

import app.joker.animation.TileView
import com.jalralix.threetiles.content.tile.Tile

data class HintViewItem(
            override var tile: Tile,
            override val tileView: TileView,
            val id: Int,
            val isHint: Boolean) : TileItem() {
    var isInvisible = false
    override fun toString(): String {
        return "tile=$tile, id=$id isHint=$isHint"
    }
}
