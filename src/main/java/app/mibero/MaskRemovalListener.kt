/*
 * On animation end, detaches the item's TileMask extra view, frees the mask view through the
 * effects view, and runs completion only for the listener holding the last mask index.
 */
package app.mibero

import android.animation.Animator
import android.view.View
import com.jalralix.threetiles.game.view.fieldview.GameView
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView
import game.fieldview.TileItem

class MaskRemovalListener(
    private val gameView: GameView,
    private val item: TileItem,
    private val effectsView: EffectsView,
    private val maskView: View,
    private val index: Int,
    private val maskViews: List<View>,
    private val completion: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        gameView.detachExtraView(item, TileItem.ExtraViewType.TileMask)
        effectsView.freeView(maskView)
        // With three mask views only index 2 fires completion, so completion runs once, when that
        // listener's animation ends.
        if (index == maskViews.lastIndex) {
            completion.invoke()
        }
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
