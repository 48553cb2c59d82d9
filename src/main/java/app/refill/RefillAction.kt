/*
 * Kinds of refill action: a refill of one booster type, unlimited, or empty.
 */
package app.refill

import com.jalralix.threetiles.boosters.BoosterType

sealed class RefillAction {
    data class BoosterRefill(val type: BoosterType) : RefillAction()
    object Unlimited : RefillAction()
    object Empty : RefillAction()
}
