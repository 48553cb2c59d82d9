/*
 * Resets field items to regular tiles with an animation. Each item's tile is copied with category
 * Regular as its target, and animateItemsTransformations receives the items, the targets and both
 * views and hands its animators to a callback. The set is built only inside that callback, where
 * it is played together, attached to every item and started, so onComplete runs through
 * ResetEndListener after the set ends.
 */
package app.mibero

import android.animation.Animator
import android.animation.AnimatorSet
import app.tiles.BoardLayout
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.game.view.fieldview.GameView
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView
import game.fieldview.FieldViewItem
import game.fieldview.attachTo
import tiles.TileCategory
import java.util.LinkedList

class ResetAnimator(
    layoutManager: BoardLayout
) : BaseAnimator(layoutManager) {

    fun animate(
        gameView: GameView,
        effectsView: EffectsView,
        items: List<FieldViewItem>,
        onComplete: () -> Unit
    ) {
        val animators: MutableList<Animator> = LinkedList<Animator>()

        // Targets line up with items by index, one per item, and keep every field of the tile
        // except the category.
        val targetTiles = items.mapTo(ArrayList<Tile>(items.size)) { item ->
            item.tile.copy(category = TileCategory.Regular)
        }

        animateItemsTransformations(items, targetTiles, gameView, effectsView) { transformationAnimators ->
            // the transformation animators are played together and report completion at the end
            animators.addAll(transformationAnimators)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animators)
            items.forEach { item -> animatorSet.attachTo(item) }
            animatorSet.addListener(ResetEndListener(onComplete))
            animatorSet.start()
        }
    }

    /**
     * Calls back only on end, which Android also reports after a cancel.
     */
    class ResetEndListener(
        val callback: () -> Unit
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            callback()
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }

    }
}
