package app.joker.animation

import android.animation.Animator
import com.jalralix.threetiles.game.view.fieldview.view.JokersAppearanceView

/**
 * Shows the real field tiles once the bonus icons and jokers have landed.
 */
internal class JokerSequenceEndListener(private val view: JokersAppearanceView) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        view.showRealTiles()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
