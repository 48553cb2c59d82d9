/*
 * Pairs a refill action with a minimum and maximum value.
 */
package subscription

import app.refill.RefillAction

data class SubscriptionGift(
    val goodType: RefillAction,
    val minValue: Int,
    val maxValue: Int
)
