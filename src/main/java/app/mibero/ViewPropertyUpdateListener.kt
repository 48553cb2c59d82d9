/*
 * Copies an animator's float value on every frame into one property of a tile view and of each
 * non-null entry in extraViews, so the tile and its attached views stay in step.
 */
package app.mibero

import android.animation.ValueAnimator
import android.view.View
import app.joker.animation.TileView

// mode 0 and 1 set elevation, 2 sets translationX, any other value sets translationY
class ViewPropertyUpdateListener(private val tileView: TileView, private val extraViews: Collection<View?>, private val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // The cast assumes a float animator, as the ones built with ofFloat in the other
                // files are.
                val value = animation.animatedValue as Float
                tileView.elevation = value
                extraViews.forEach { it?.elevation = value }
            }
            // Mode 1 behaves the same as mode 0. ElevationPulseAnimator uses 0 for the rise and 1
            // for the fall.
            1 -> {
                val value = animation.animatedValue as Float
                tileView.elevation = value
                extraViews.forEach { it?.elevation = value }
            }
            2 -> {
                val value = animation.animatedValue as Float
                tileView.translationX = value
                extraViews.forEach { it?.translationX = value }
            }
            else -> {
                val value = animation.animatedValue as Float
                tileView.translationY = value
                extraViews.forEach { it?.translationY = value }
            }
        }
    }
}
