/*
 * Extension helpers that read booster counts, star and collection-piece amounts, and
 * infinite-booster durations from a ProductBonus. The RefillAction subtype picks which field
 * getAmount and getInfinityDuration read. The per-type properties and singleBoosterType delegate
 * to boosterAmount and hasFiniteBooster. List.sum folds several bonuses into one with the +
 * operator.
 */
package game.boosters

import app.refill.RefillAction
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.inapps.model.ProductBonus

/**
 * For Unlimited, the amounts of all collection pieces are totalled: pieces of 2 and 3 give 5.
 */
fun ProductBonus.getAmount(goodType: RefillAction): Int {
    return when (goodType) {
        is RefillAction.BoosterRefill -> boosterAmount(goodType.type)
        is RefillAction.Empty -> starAmount
        is RefillAction.Unlimited -> collectionPieces.sumBy { it.amount }
    }
}

/**
 * Only a booster refill has a duration; every other action yields 0.
 */
fun ProductBonus.getInfinityDuration(goodType: RefillAction): Long {
    return when (goodType) {
        is RefillAction.BoosterRefill -> infiniteBoosterDuration(goodType.type)
        else -> 0L
    }
}

val ProductBonus.undoAmount: Int get() = boosterAmount(BoosterType.UNDO)
val ProductBonus.hintAmount: Int get() = boosterAmount(BoosterType.HINT)
val ProductBonus.reviveAmount: Int get() = boosterAmount(BoosterType.REVIVE)
val ProductBonus.shuffleAmount: Int get() = boosterAmount(BoosterType.SHUFFLE)
val ProductBonus.extraCellAmount: Int get() = boosterAmount(BoosterType.EXTRA_CELL)

/**
 * The first type found in this fixed order wins. If none is found it falls back to HINT, so a HINT
 * result does not prove a hint is included.
 */
val ProductBonus.singleBoosterType: BoosterType get() {
    return when {
        hasFiniteBooster(BoosterType.HINT) -> BoosterType.HINT
        hasFiniteBooster(BoosterType.UNDO) -> BoosterType.UNDO
        hasFiniteBooster(BoosterType.SHUFFLE) -> BoosterType.SHUFFLE
        hasFiniteBooster(BoosterType.EXTRA_CELL) -> BoosterType.EXTRA_CELL
        hasFiniteBooster((BoosterType.REVIVE)) -> BoosterType.REVIVE
        else -> BoosterType.HINT
    }
}

fun ProductBonus.hasAnyBooster(): Boolean {
    return hasAnyFiniteBooster() || hasAnyInfiniteBooster()
}

/**
 * Only a positive amount counts, so a map whose entries are all 0 gives false.
 */
fun ProductBonus.hasAnyFiniteBooster(): Boolean {
    if (boosterAmounts.isEmpty()) return false
    for ((type, amount) in boosterAmounts) {
        if (amount > 0) {
            return true
        }
    }
    return false
}

fun ProductBonus.hasAnyInfiniteBooster(): Boolean {
    if (infiniteBoosterDurations.isEmpty()) return false
    for ((type, duration) in infiniteBoosterDurations) {
        if (duration > 0) {
            return true
        }
    }
    return false
}

/**
 * An empty list gives a default ProductBonus, because reduce throws on an empty list.
 */
fun List<ProductBonus>.sum(): ProductBonus {
    if (isEmpty()) return  ProductBonus()
    return reduce { acc, productBonus -> acc + productBonus }
}
