/*
 * Defines the steps for animating refill goods on a RefillView. A subclass adds its views as a
 * pack of type VP, builds an AnimationPlan from that pack, and removes the same pack's views. The
 * generic VP keeps all three steps on one pack type.
 */
package app.refill3

import android.animation.Animator
import app.refill.RefillAction
import app.sound.SoundEffectPlayer
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.view.refill.RefillView

abstract class BaseRefillAnimator<VP : GoodPack>(
        val parent: RefillView,
        val soundEffectPlayer: SoundEffectPlayer
) {

    companion object

    /**
     * Holds the animators to run, together with a delay value returned to the caller.
     */
    class AnimationPlan(
            val animators: List<Animator>,
            val delayForNextGood: Long
    )

    abstract fun addViews(bonus: ProductBonus, goodType: RefillAction, theme: Theme?, target: RefillView.ViewPack?): VP

    /**
     * Both callbacks default to null, so a subclass must handle their absence.
     */
    abstract fun createAnimators(
            bonus: ProductBonus,
            theme: Theme?,
            goodType: RefillAction,
            pack: VP,
            goodDelay: Long,
            target: RefillView.ViewPack?,
            isConnectedAnimation: Boolean,
            onPieceMoved: ((RefillAction, Int, Int) -> Unit)? = null,
            onGoodAppeared: ((RefillAction) -> Unit)? = null
    ): AnimationPlan

    abstract fun removeViews(pack: VP)

}
