/*
 * Maps each booster type to the color, large icon and medium icon the bonus dialog uses, so every
 * screen showing a booster draws it the same way.
 */
package com.jalralix.threetiles.box.view

import com.jalralix.threetiles.boosters.BoosterType
import tile.master.connect.matching.game.R

/**
 * Each of these functions is a when expression over the enum with no else branch. Adding a
 * BoosterType value stops compilation until all three maps get a case for it.
 */
fun bonusDialogBoosterColor(booster: BoosterType) = when (booster) {
    BoosterType.UNDO -> R.color.pear2
    BoosterType.HINT -> R.color.sunglow
    BoosterType.SHUFFLE -> R.color.maya_blue
    BoosterType.EXTRA_CELL -> R.color.saffron3
    BoosterType.REVIVE -> R.color.pastel_red
}

/**
 * Returns a drawable resource id; the medium variant below uses the same drawable names with a
 * medium suffix.
 */
fun bonusDialogBoosterIcon(booster: BoosterType) = when (booster) {
    BoosterType.UNDO -> R.drawable.undo_brick
    BoosterType.HINT -> R.drawable.hint_brick
    BoosterType.SHUFFLE -> R.drawable.shuffle_brick
    BoosterType.EXTRA_CELL -> R.drawable.add_cell_brick
    BoosterType.REVIVE -> R.drawable.revive_brick
}

fun bonusDialogBoosterIconMedium(booster: BoosterType) = when (booster) {
    BoosterType.UNDO -> R.drawable.undo_brick_medium
    BoosterType.HINT -> R.drawable.hint_brick_medium
    BoosterType.SHUFFLE -> R.drawable.shuffle_brick_medium
    BoosterType.EXTRA_CELL -> R.drawable.add_cell_brick_medium
    BoosterType.REVIVE -> R.drawable.revive_brick_medium
}
