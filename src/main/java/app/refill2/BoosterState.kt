/*
 * Holds one booster's amount, infinite-until time, shown amount and pending flag.
 */
package app.refill2

data class BoosterState(
    val amount: Int = 0,
    val infiniteUntil: Long = 0,
    val visibleAmount: Int = amount,
    val isPending: Boolean = false,
)
