/*
 * Swaps a tile item to the joker tile as soon as its animation starts, after removing the item's
 * JokerDecor extra view; end, cancel and repeat do nothing.
 */
package app.mibero

import android.animation.Animator
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.game.view.fieldview.GameView
import game.fieldview.TileItem

class JokerDecorListener(
    private val gameView: GameView,
    private val item: TileItem,
    private val jokerTile: Tile
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    /**
     * Acting on start makes the new tile visible from the first frame, e.g. while a scale-in from
     * 0 begins.
     */
    override fun onAnimationStart(animation: Animator) {
        gameView.detachExtraView(item, TileItem.ExtraViewType.JokerDecor)
        // Both the item's model tile and its tile view are set, so they stay in step.
        item.tile = jokerTile
        item.tileView.tile = jokerTile
    }
}
