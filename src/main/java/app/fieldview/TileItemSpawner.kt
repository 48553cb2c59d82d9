/*
 * Builds the view item for one tile at a column, row and layer. It creates the tile view from the
 * item's tile and state, then applies joker, stone and JalveVex decor to it, and finally aligns it
 * against the shared tile map. As a four-argument function object, it can be passed wherever such
 * a spawner function is expected.
 */
package app.fieldview

import app.game.model.FieldTransportItem
import app.game.model.GameStartChange
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.game.view.fieldview.GameView
import game.fieldview.FieldViewItem
import game.fieldview.TileItem
import tiles.isJoker

class TileItemSpawner(
    private val gameView: GameView,
    private val stateStore: GameStartChange,
    private val tileMap: TileMap<FieldTransportItem>,
) : (Int, Int, Int, FieldTransportItem) -> FieldViewItem {

    override fun invoke(
        x: Int,
        y: Int,
        layerIndex: Int,
        item: FieldTransportItem
    ): FieldViewItem {
        val position = TilePosition(x, y, layerIndex)
        val tileView = gameView.createTileView(item.tile, gameView.theme, position, item.state)

        val fieldViewItem = FieldViewItem(item.tile, tileView).apply {
            gameView.updateJokerDecor(this)
            gameView.updateStoneDecor(this, item.tile.stoneState, item.state)
            gameView.updateJalveVexDecor(this)
            // The mask step runs only while the state is not persisted. A joker gets a mask
            // showing a random tile number from 1 to 24, and any other tile has its mask view
            // detached.
            if (!stateStore.isStatePersisted) {
                when {
                    tile.isJoker -> gameView.addTileMaskView(this).tile = Tile((1..24).random())
                    else -> gameView.detachExtraView(this, TileItem.ExtraViewType.TileMask)
                }
            }
        }

        gameView.tilePlacer.alignFieldItem(fieldViewItem, tileMap)
        return fieldViewItem
    }
}
