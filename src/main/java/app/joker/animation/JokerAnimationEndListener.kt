/*
 * When the joker appearance animation ends, this listener shows the real tiles and removes the
 * chest tile, chest bonus and fake tile views. It then clears the view's current animator and
 * tells the streak manager the joker animation finished.
 */
package app.joker.animation

import android.animation.Animator
import com.jalralix.threetiles.game.view.fieldview.view.JokersAppearanceView

internal class JokerAnimationEndListener(
    private val view: JokersAppearanceView
): Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        view.showRealTiles()
        view.removeChestTileViews()
        view.removeChestBonusesViews()
        view.removeFakeTileViews()
        view.currentAnimator = null
        view.streakManager.jokerAnimationFinished()
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {}
}
