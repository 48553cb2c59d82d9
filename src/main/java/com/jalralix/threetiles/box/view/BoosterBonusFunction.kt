package com.jalralix.threetiles.box.view

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.inapps.model.ProductBonus

class BoosterBonusFunction(
    val bonus: ProductBonus,
    // 0 is the box dialog's check, any other value the refill view's; both check the bonus itself
    val mode: Int
): (Any?) -> Any {
    /**
     * In both modes the argument is cast to BoosterType, so any other value throws
     * ClassCastException. The result is always a Boolean.
     */
    override fun invoke(argument: Any?): Any {
        return when(mode) {
            0 -> {
                val booster: BoosterType = argument as BoosterType
                bonus.hasFiniteBooster(booster) || bonus.hasInfiniteBooster(booster)
            }
            else -> {
                val booster: BoosterType = argument as BoosterType
                bonus.hasFiniteBooster(booster) ||
                        bonus.hasInfiniteBooster(booster)
            }
        }
    }
}
