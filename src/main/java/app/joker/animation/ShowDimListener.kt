/*
 * When its animation starts, this listener shows the joker view's dim and click-blocker layers and
 * plays the streak chest appearance sound; end, cancel and repeat do nothing. HideDimListener
 * hides these same layers at an animation's end.
 */
package app.joker.animation

import android.animation.Animator
import android.view.View
import app.sound.SoundEffect
import com.jalralix.threetiles.game.view.fieldview.view.JokersAppearanceView

internal class ShowDimListener(private val view: JokersAppearanceView): Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {}

    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
        view.dimView.visibility = View.VISIBLE
        view.clicksBlockerView.visibility = View.VISIBLE
        view.soundEffectPlayer.play(SoundEffect.StreakChestAppearance)
    }
}
