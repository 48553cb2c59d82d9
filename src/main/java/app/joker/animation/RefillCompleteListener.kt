/*
 * When its animation ends, this listener tells the joker view's product bonus controller that a
 * refill completed for the Game host; all other animator events are ignored.
 */
package app.joker.animation

import android.animation.Animator
import app.purchase.RefillHost
import com.jalralix.threetiles.game.view.fieldview.view.JokersAppearanceView

internal class RefillCompleteListener(private val view: JokersAppearanceView): Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        view.productBonusController.onRefillComplete(RefillHost.Game)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
