/*
 * Animates one hint item into targetTile by wrapping the item and the tile in single-element lists
 * for animateItemsTransformations, passing completion through unchanged.
 */
package app.mibero

import app.tiles.BoardLayout
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.game.view.fieldview.GameView
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView
import game.fieldview.HintViewItem

class TileTransformAnimator(
    layoutManager: BoardLayout
) : BaseAnimator(layoutManager) {

    fun animate(
        item: HintViewItem,
        targetTile: Tile,
        gameView: GameView,
        effectsView: EffectsView,
        completion: () -> Unit
    ) {
        animateItemsTransformations(listOf(item), listOf(targetTile), gameView, effectsView, completion)
    }
}
