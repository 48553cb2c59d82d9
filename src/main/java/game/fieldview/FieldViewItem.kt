/*
 * A tile paired with its view. The field position lives only in tileView.fieldPosition and reads
 * as (0,0,0) while that is null.
 */
package game.fieldview

import app.joker.animation.TileView
import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.content.tile.Tile

data class FieldViewItem(
        override var tile: Tile,
        override val tileView: TileView
): TileItem() {
    var position: TilePosition
        get() = tileView.fieldPosition ?: TilePosition(0, 0, 0)
        set(value) {
            tileView.fieldPosition = value
        }
}
