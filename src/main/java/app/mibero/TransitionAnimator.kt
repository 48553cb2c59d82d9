/*
 * Animates a shuffle by moving each field item from its old tile position to the bounds the board
 * layout computes for its new one, using the Shuffle translation mode. The completion is hooked to
 * the animator returned for the last transition that found an item.
 */
package app.mibero

import android.animation.Animator
import app.game.model.ShuffleItemTransition
import app.tiles.BoardLayout
import com.jalralix.threetiles.content.data.TilePosition
import game.fieldview.FieldViewItem

class TransitionAnimator(
    layoutManager: BoardLayout,
    val translationAnimation: TranslationAnimation
) : BaseAnimator(layoutManager) {

    /**
     * [transitions] - old and new positions of tiles.
     *
     */
    fun animate(
        transitions: List<ShuffleItemTransition>,
        itemsByOldState: Map<TilePosition, FieldViewItem>,
        completion: () -> Unit
    ) {
        val lastAnimator = transitions.fold<ShuffleItemTransition, Animator?>(null) { previousAnimator, transition ->
            val oldPosition = transition.from
            val newPosition = transition.to
            val item = itemsByOldState[oldPosition] ?: return@fold previousAnimator
            val newBounds = layoutManager.computeBoundsInField(newPosition)
            translationAnimation.animate(
                item,
                newBounds,
                TranslationAnimation.TranslationMode.Shuffle
            )
        }

        // completion is attached to that last animator, or runs at once when transitions is
        // empty or none of them match an item.
        if (lastAnimator == null) completion() else lastAnimator.addListener(TransitionEndListener(completion))
    }


    class TransitionEndListener (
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
