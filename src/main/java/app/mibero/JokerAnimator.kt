/*
 * Runs joker animations in two phases. First, one flash view per joker is prepared at the tile's
 * width, shown and given a layout request, and each joker's animation-holder count is raised.
 * Then, after the game view's next layout, a kind-0 JokerAnimationAction builds and starts the
 * animators and lowers the counts again. The caller's onComplete reaches JokerEndListener through
 * that action.
 */
package app.mibero

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import app.sound.SoundEffectPlayer
import app.tiles.BoardLayout
import com.jalralix.threetiles.game.view.fieldview.GameView
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView
import game.fieldview.TileItem

class JokerAnimator(
    layoutManager: BoardLayout
) : BaseAnimator(layoutManager) {

    fun animate(
        jokers: List<TileItem>,
        gameView: GameView,
        effectsView: EffectsView,
        soundEffectPlayer: SoundEffectPlayer,
        onComplete: () -> Unit
    ) {
        val flashViews = ArrayList<ImageView>(jokers.size)

        jokers.forEach {
            val flashView = effectsView.prepareJokerFlashView(it.tileView.width)
            flashView.visibility = View.VISIBLE
            flashView.requestLayout()
            flashViews += flashView
        }

        jokers.forEach { it.incrementAnimationHolders() }

        // Deferring to the next layout lets the requested layout of the flash views run before
        // they are centred on tiles.
        gameView.doOnNextLayoutSafe(
            effectsView,
            JokerAnimationAction(jokers, this, flashViews, effectsView, soundEffectPlayer, onComplete)
        )
    }

    class JokerEndListener(
        val callback: () -> Unit
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            callback()
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }
    }
}
