/*
 * When its animation ends, this listener hides the joker view's dim and click-blocker layers and
 * makes the chest invisible; start, cancel and repeat do nothing.
 */
package app.joker.animation

import android.animation.Animator
import android.view.View
import com.jalralix.threetiles.game.view.fieldview.view.JokersAppearanceView

internal class HideDimListener(private val view: JokersAppearanceView): Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        view.dimView.visibility = View.GONE
        view.clicksBlockerView.visibility = View.GONE
        // INVISIBLE keeps the chest's layout space, unlike the GONE layers above.
        view.binding.chest.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
