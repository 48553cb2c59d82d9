/*
 * Grants one booster of the given type when its animation ends. It builds a single-booster bonus
 * for the view's game mode and passes it to the product bonus controller with a StreakChest source
 * and counters-only refill params. Start, cancel and repeat do nothing.
 */
package app.joker.animation

import android.animation.Animator
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.game.view.fieldview.view.JokersAppearanceView
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus

internal class StreakChestBonusListener (private val boosterType: BoosterType, private val view: JokersAppearanceView): Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        // The game mode is read when the animation ends, not when the listener is built.
        val gameMode = view.gameMode
        val productBonus = ProductBonus.singleBooster(
            boosterType = boosterType,
            boosterAmount = 1,
            gameMode = gameMode
        )
        view.productBonusController.grantBonus(
            productBonus,
            BonusSource(BonusSource.PurchaseSourceType.StreakChest),
            RefillParams.justCounters()
        )
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
