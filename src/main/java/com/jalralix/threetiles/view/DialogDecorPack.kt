/*
 * Holds one value for each of eight decor slots: left or right, top or bottom, above or under.
 */
package com.jalralix.threetiles.view

data class DialogDecorPack<T>(
    val leftTopAbove: T,
    val leftTopUnder: T,
    val rightTopAbove: T,
    val rightTopUnder: T,
    val leftBottomAbove: T,
    val leftBottomUnder: T,
    val rightBottomAbove: T,
    val rightBottomUnder: T
) {

    /**
     * Visits all eight values in a fixed order, passing each one's under, left and top flags.
     */
    fun forEach(action: (T, Boolean, Boolean, Boolean) -> Unit) {
        action(leftTopAbove, false, true, true)
        action(leftTopUnder, true, true, true)
        action(rightTopAbove, false, false, true)
        action(rightTopUnder, true, false, true)
        action(leftBottomAbove, false, true, false)
        action(leftBottomUnder, true, true, false)
        action(rightBottomAbove, false, false, false)
        action(rightBottomUnder, true, false, false)
    }

    /**
     * Picks the value by flags in the order under, left, top; for example get(true, false, false)
     * returns rightBottomUnder.
     */
    operator fun get(under: Boolean, left: Boolean, top: Boolean): T {
        return if (left) {
            if (top) {
                if (under) leftTopUnder else leftTopAbove
            } else {
                if (under) leftBottomUnder else leftBottomAbove
            }
        } else {
            if (top) {
                if (under) rightTopUnder else rightTopAbove
            } else {
                if (under) rightBottomUnder else rightBottomAbove
            }
        }
    }
}
