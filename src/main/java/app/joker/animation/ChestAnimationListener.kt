package app.joker.animation

import android.animation.Animator
import com.jalralix.threetiles.game.view.fieldview.view.JokersAppearanceView

/**
 * The chest opening is the first step of the joker appearance, so the streak manager is told the animation started here; JokerAnimationEndListener reports its end.
 */
internal class ChestAnimationListener(private val view: JokersAppearanceView) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        view.streakManager.jokerAnimationStarted()
    }
}
