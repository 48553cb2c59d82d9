/*
 * Animator listener that reveals an image view and plays one of five joker pop sounds, chosen by
 * playRandom, when its animator starts; the other callbacks do nothing.
 */
package app.mibero

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import app.sound.SoundEffect
import app.sound.SoundEffectPlayer
import app.sound.playRandom

class JokerPopListener(
    val imageView: ImageView,
    val soundPlayer: SoundEffectPlayer
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
        // The flash view stays invisible until this point, so with a start delay it appears only
        // when its frames begin.
        imageView.visibility = View.VISIBLE
        soundPlayer.playRandom(SoundEffect.JokerPop1, SoundEffect.JokerPop2, SoundEffect.JokerPop3,
                SoundEffect.JokerPop4, SoundEffect.JokerPop5)
    }

}
