/*
 * Compares TleState values by declaration order, so reordering the enum entries changes the
 * results.
 */
package app.chest

fun TleState.isAtLeast(state: TleState) = this.ordinal >= state.ordinal
