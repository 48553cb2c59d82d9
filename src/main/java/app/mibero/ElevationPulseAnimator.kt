/*
 * Lifts a tile and its extra views from their current elevation to 200 and then lowers them back,
 * each half lasting 10000 ms, as one sequential AnimatorSet attached to the item. Any translation
 * animation on the item is cancelled first. showCompletion runs when the rise ends. completion
 * runs when the whole set ends.
 */
package app.mibero

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import app.tiles.BoardLayout
import game.fieldview.TileItem
import game.fieldview.attachTo

class ElevationPulseAnimator(layoutManager: BoardLayout) :
    BaseAnimator(layoutManager) {
    fun animate(
        item: TileItem,
        showCompletion: (() -> Unit)? = null,
        completion: (() -> Unit)? = null
    ): AnimatorSet {
        item.cancelTranslationAnimation()

        val tileView = item.tileView
        val extraViews: Collection<View?> = item.extraViews.values

        // Captured before anything moves, so the fall returns the tile to exactly the elevation it
        // started at.
        val elevation = tileView.elevation
        val elevateAnim = ValueAnimator.ofFloat(elevation, 200f)
            .setDuration(10000)
            .apply {
                addUpdateListener(ViewPropertyUpdateListener(tileView, extraViews, 0))
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {showCompletion?.invoke()}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
            }

        // Runs only after elevateAnim finishes, because the set below plays the two animators
        // sequentially.
        val collapseAnim = ValueAnimator.ofFloat(200f, elevation)
            .setDuration(10000)
            .apply {
                addUpdateListener(ViewPropertyUpdateListener(tileView, extraViews, 1))
            }

        val set = AnimatorSet()
            .apply {
                playSequentially(elevateAnim, collapseAnim)
                attachTo(item)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {completion?.invoke()}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
                // The set is started here, so callers receive an animation that is already running
                // and can only cancel or observe it.
                start()
        }
        return set
    }
}
