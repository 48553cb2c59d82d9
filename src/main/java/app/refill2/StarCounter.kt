/*
 * Holds a star count, a shown count that defaults to it, and a pending flag.
 */
package app.refill2

data class StarCounter(
    val amount: Int = 0,
    val visibleAmount: Int = amount,
    val isPending: Boolean = false,
)
