/*
 * Detaches the item's Teleport extra view from the game view when the animation ends; all other
 * events are ignored.
 */
package app.mibero

import android.animation.Animator
import com.jalralix.threetiles.game.view.fieldview.GameView
import game.fieldview.TileItem

class TeleportDecorListener(
    private val gameView: GameView,
    private val item: TileItem
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Also runs after a cancel, since Android follows onAnimationCancel with onAnimationEnd.
        gameView.detachExtraView(item, TileItem.ExtraViewType.Teleport)
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }
}
