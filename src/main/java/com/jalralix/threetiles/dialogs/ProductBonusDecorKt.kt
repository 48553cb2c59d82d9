/*
 * Maps a bonus's finite type by ordinal: 0 to 4 give single-booster decors and any other value the
 * mixed decor, so reordering that enum changes results.
 */
package com.jalralix.threetiles.dialogs

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.inapps.model.ProductBonus

fun ProductBonus.getChainDecorType(): DecorType {
    return when (finiteType.ordinal) {
        0 -> BoosterDecorType(BoosterType.UNDO)

        1 -> BoosterDecorType(BoosterType.HINT)

        2 -> BoosterDecorType(BoosterType.SHUFFLE)

        3 -> BoosterDecorType(BoosterType.EXTRA_CELL)

        4 -> BoosterDecorType(BoosterType.REVIVE)

        else -> BoosterMixDecorType
    }
}
