package app.refill

import com.jalralix.threetiles.boosters.BoosterType

/**
 * One of three cases; only Booster carries data, the booster type.
 */
sealed class RefillAction {
    data class Booster(val type: BoosterType) : RefillAction()
    object Unlimited : RefillAction()
    object Empty : RefillAction()
}
