/*
 * Animator listener that returns an image view to the effects view through freeView when its
 * animation ends; start, repeat and cancel do nothing.
 */
package app.mibero

import android.animation.Animator
import android.widget.ImageView
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView

class FreeViewListener(
    val effectsView: EffectsView,
    val imageView: ImageView
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        effectsView.freeView(imageView)
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }

}
