/*
 * Starts an endless rotation wobble on a field tile whose tile has a shuffle state; the speed
 * depends on how many steps remain before the shuffle. The animator is registered on the item, and
 * each frame goes to a listener holding the tile view and its extra views.
 */
package app.mibero

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import app.animation.AnimationUpdateListener
import game.fieldview.FieldViewItem
import app.tiles.BoardLayout

class TileShuffleAnimator(layoutManager: BoardLayout) : BaseAnimator(layoutManager) {
    fun animate(item: FieldViewItem) {
        val view = item.tileView
        val shuffleState = item.tile.shuffleState

        val extraViews  = item.extraViews.values.filterNotNull()

        // Without a shuffle state, no animator is created.
        shuffleState?.let {
            val shuffleStep = it.remainingStepsToShuffle
            // fewer remaining steps make the tile shake faster
            val animationDuration = when (shuffleStep) {
                1 -> 400L
                2 -> 500L
                3 -> 600L
                4 -> 700L
                else -> 800L
            }

            // Swings from the current rotation to -2°, then 2°, then 0°, and repeats forever, so
            // stopping it depends on the animator registered on the item.
            val animator = ValueAnimator.ofFloat(
                view.rotation,
                -2f,
                2f,
                0f,
            ).apply {
                duration = animationDuration
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener(AnimationUpdateListener(view, extraViews))
            }

            item.addRotationAnimator(
                animator,
            )
            animator.start()
        }
    }
}
