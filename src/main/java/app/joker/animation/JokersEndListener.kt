package app.joker.animation

import android.animation.Animator
import com.jalralix.threetiles.game.view.fieldview.view.JokersAppearanceView

/**
 * Removes the bonus icons that flew out of the chest once the whole appearance has ended.
 */
internal class JokersEndListener(private val view: JokersAppearanceView) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        view.removeChestBonusesViews()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
