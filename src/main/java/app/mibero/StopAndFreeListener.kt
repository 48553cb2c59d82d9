/*
 * When the animation ends, stops the image view's animation drawable if it has one and then hands
 * the view back through effectsView.freeView.
 */
package app.mibero

import android.animation.Animator
import android.widget.ImageView
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView
import com.jalralix.threetiles.utils.animation.getAnimationDrawable

class StopAndFreeListener(
    private val drawableView: ImageView,
    private val effectsView: EffectsView
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Stopping comes before freeing; with no animation drawable only the freeing step runs.
        drawableView.getAnimationDrawable()?.stop()
        effectsView.freeView(drawableView)
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
