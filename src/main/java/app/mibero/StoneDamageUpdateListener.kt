/*
 * Per-frame listener that scales a tile and its stone decor by the animated value. Once the
 * animation fraction reaches minScale, it updates the decor a single time. The shared BooleanRef
 * records that this update happened, so later frames skip it. A joker, a missing stone state or a
 * destroyed stone has its decor detached. Otherwise the decor shows the stone's received damage.
 */
package app.mibero

import android.animation.ValueAnimator
import game.rules.isDestroyed
import app.joker.animation.TileView
import com.jalralix.threetiles.game.view.fieldview.GameView
import com.jalralix.threetiles.game.view.view.StoneDecorView
import com.jalralix.threetiles.game.vm.state.StoneState
import com.jalralix.threetiles.utils.animation.resize
import com.jalralix.threetiles.utils.view.scale
import game.fieldview.TileItem
import game.fieldview.TileItem.ExtraViewType
import kotlin.jvm.internal.Ref

class StoneDamageUpdateListener(
    private val tileView: TileView,
    private val stoneDecorView: StoneDecorView?,
    private val minScale: Float,
    private val decorChanged: Ref.BooleanRef,
    private val openAnimation: StoneRemovalAnimator,
    private val item: TileItem,
    private val stoneState: StoneState?,
    private val isJoker: Boolean,
    private val gameView: GameView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float

        tileView.resize(animatedValue)

        stoneDecorView?.scale(animatedValue)

        // The threshold is checked against the animation fraction, not the animated value. With
        // minScale 0.5, the decor changes halfway through the interpolated progress.
        if (animation.animatedFraction >= minScale) {
            if (!decorChanged.element) {
                decorChanged.element = true
                // The decor is read again from the item's map rather than taken from the
                // constructor's stoneDecorView.
                val stoneDecorView =
                    item.extraViews[ExtraViewType.StoneDecor] as StoneDecorView?
                if (isJoker) {
                    gameView.detachExtraView(item, ExtraViewType.StoneDecor)

                    return
                }
                if (stoneState == null || stoneState.isDestroyed) {
                    gameView.detachExtraView(item, ExtraViewType.StoneDecor)
                } else {
                    stoneDecorView?.setDamage(stoneState.receivedDamage)
                }
            }
        }
    }

}
