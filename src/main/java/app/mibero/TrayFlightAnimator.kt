/*
 * Scales a hint item toward its size in the tray over flightDuration with linear timing and
 * reports the end through completion. The animator it returns is already started.
 */
package app.mibero

import android.animation.Animator
import android.graphics.Rect
import android.view.animation.LinearInterpolator
import app.tiles.BoardLayout
import game.fieldview.HintViewItem
import game.fieldview.attachTo

class TrayFlightAnimator(
    layoutManager: BoardLayout
) : BaseAnimator(layoutManager) {
    fun animate(
        item: HintViewItem,
        boundsInTray: Rect,
        completion: () -> Unit
    ) : Animator {
        val extraViews = item.extraViews

        // The tile width is clamped to at least 1 so the division never uses zero. A 50 px slot
        // for a 100 px tile gives 0.5, so the keyframes run 1, 0.4, 0.85, 0.5.
        val baseScale = boundsInTray.width().toFloat() / item.tileView.width.coerceAtLeast(1)
        val resizeAnim =
            createResizeAnimator(item.tileView, floatArrayOf(1f, .8f * baseScale, 1.7f * baseScale, baseScale), extraViews)

        return resizeAnim.apply {
            duration = flightDuration
            interpolator = LinearInterpolator()
            attachTo(item)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) { completion() }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }
}
