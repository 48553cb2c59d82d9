/*
 * Maps booster types to integer codes 0 to 4 and back. The two functions are inverses, and an
 * unknown code yields null rather than throwing.
 */
package com.jalralix.threetiles.inapps.playable

import com.jalralix.threetiles.boosters.BoosterType

fun getBoosterFromCode(code: Int): BoosterType? {
    return when (code) {
        0 -> BoosterType.EXTRA_CELL
        1 -> BoosterType.SHUFFLE
        2 -> BoosterType.HINT
        3 -> BoosterType.REVIVE
        4 -> BoosterType.UNDO
        else -> null
    }
}

/**
 * This when has no else, so a new BoosterType case must get a code here, and getBoosterFromCode
 * must map that code back.
 */
fun BoosterType.getBoosterToCode(): Int {
    return when (this) {
        BoosterType.EXTRA_CELL -> 0
        BoosterType.SHUFFLE -> 1
        BoosterType.HINT -> 2
        BoosterType.REVIVE -> 3
        BoosterType.UNDO -> 4
    }
}
