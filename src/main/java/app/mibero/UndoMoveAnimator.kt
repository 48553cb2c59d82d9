/*
 * Animates an undone tile flying back from the tray to its board position. The translation from
 * TranslationAnimation runs alongside a shrink to 70% of the target size, then a short grow to
 * full size follows. Sizes are scales relative to the tile view's measured width. When the shrink
 * ends, the caller's actionOnPlace runs and the tile icon is forced to the destination width.
 * After the whole set ends, completion runs.
 */
package app.mibero

import android.animation.Animator
import android.animation.AnimatorSet
import android.graphics.Rect
import android.view.animation.LinearInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.joker.animation.TileView
import app.tiles.BoardLayout
import game.fieldview.FieldViewItem
import game.fieldview.attachTo

class UndoMoveAnimator(
    layoutManager: BoardLayout,
    val translationAnimation: TranslationAnimation
) : BaseAnimator(layoutManager) {
    /**
     * Runs the caller's action, then refreshes the tile icon for the destination width, in that
     * order.
     */
    class ForceIconListener(
        private val action: () -> Unit,
        private val tileView: TileView,
        private val rect: Rect
    ) : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            action()
            tileView.forceIconForViewSize(rect.width())
        }

        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }
    }

    /**
     * Calls completion on end, which Android also reports after a cancel.
     */
    class CompletionCallbackListener(
        private val completion: () -> Unit
    ) : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            completion.invoke()
        }

        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }

    }

    /**
     * Returns an animator set that is already started, so callers must not start it again.
     */
    fun animate(
        item: FieldViewItem,
        actionOnPlace: () -> Unit,
        completion: () -> Unit
    ): Animator {
        val view = item.tileView
        val field = item.extraViews
        val position = item.position
        // Target bounds of the item's board position, used for both the flight and the final size.
        val destination = layoutManager.computeBoundsInField(position)
        val translationAnimator = translationAnimation.animate(
            item,
            destination,
            TranslationAnimation.TranslationMode.MoveToTray
        )

        // Coercing to 1 avoids dividing by zero for an unmeasured view; e.g. measured 100, width
        // 100, destination 80 gives fromSize 1.0 and toSize 0.8.
        val w = view.measuredWidth.coerceAtLeast(1).toFloat()
        val fromSize = view.width / w
        val toSize = destination.width() / w
        // Shrinks from the current size to 70% of the target, 0.56 in that example, during the
        // flight.
        val pop = createResizeAnimator(view, floatArrayOf(fromSize, 0.7f * toSize), field)
        pop.duration = UndoTimings.undoFlightDuration
        pop.interpolator = LinearInterpolator()
        // The place action and icon update happen when this shrink ends.
        pop.addListener(ForceIconListener(actionOnPlace, view, destination))

        // Grows from 70% to the full target size, 0.56 to 0.8 in that example.
        val push = createResizeAnimator(view, floatArrayOf(0.7f * toSize, toSize), field)
        push.duration = DurationUtils.debuggable(200L)
        push.interpolator = FastOutSlowInInterpolator()

        val animator = AnimatorSet()
            .apply {
                // The pop plays with the translation, and the push starts when the translation
                // ends.
                play(translationAnimator).with(pop).before(push)
                attachTo(item)
                addListener(CompletionCallbackListener(completion))
                start()
            }
        return animator
    }
}
