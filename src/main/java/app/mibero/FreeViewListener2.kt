/*
 * Hands the image view back through effectsView.freeView once the animation ends; cancel, repeat
 * and start do nothing.
 */
package app.mibero

import android.animation.Animator
import android.widget.ImageView
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView

class FreeViewListener2(
    private val effectsView: EffectsView,
    private val view: ImageView
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    /**
     * Runs after a cancel as well, because Android follows onAnimationCancel with onAnimationEnd.
     */
    override fun onAnimationEnd(animation: Animator) {
        effectsView.freeView(view)
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
