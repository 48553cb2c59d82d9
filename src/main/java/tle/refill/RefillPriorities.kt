/*
 * Gives each RefillAction a priority number. Booster refills score 10 down to 6 by booster-type
 * ordinal, Unlimited scores 5 and Empty scores 4.
 */
package tle.refill

import app.refill.RefillAction

object RefillPriorities {

    @JvmStatic
    val RefillAction.refillPriority: Int
        get() = when (this) {
            // Priority follows the declaration order of the booster types
            is RefillAction.BoosterRefill -> when (this.type.ordinal) {
                // Example: ordinal 2 gives 8, and ordinal 5 or higher throws.
                0 -> 10
                1 -> 9
                2 -> 8
                3 -> 7
                4 -> 6
                else -> throw NoWhenBranchMatchedException()
            }

            is RefillAction.Unlimited -> 5
            is RefillAction.Empty -> 4
        }
}
