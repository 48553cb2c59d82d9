/*
 * Maps each BoosterType to its Android title string and plurals resource. Both `when` expressions
 * have no `else`, so adding a BoosterType constant will not compile until it is mapped here.
 */
package com.jalralix.threetiles.inapps.simple

import com.jalralix.threetiles.boosters.BoosterType
import tile.master.connect.matching.game.R

fun singleBoosterTitle(boosterType: BoosterType) = when (boosterType) {
    BoosterType.UNDO -> R.string.tiles_booster_undo_title
    BoosterType.HINT -> R.string.tiles_booster_hint_title
    BoosterType.SHUFFLE -> R.string.tiles_booster_shuffle_title
    BoosterType.EXTRA_CELL -> R.string.tiles_booster_addcell_title
    BoosterType.REVIVE -> R.string.tiles_booster_revive_title
}

fun boosterPlurals(boosterType: BoosterType) = when (boosterType) {
    BoosterType.UNDO -> R.plurals.tiles_booster_undo
    BoosterType.HINT -> R.plurals.tiles_booster_hint
    BoosterType.SHUFFLE -> R.plurals.tiles_booster_shuffle
    BoosterType.EXTRA_CELL -> R.plurals.tiles_booster_addcell
    BoosterType.REVIVE -> R.plurals.tiles_booster_revive
}

/**
 * Without the renamed JVM name, this extension and the top-level boosterPlurals would both compile
 * to the same static method signature and clash.
 */
@JvmName("boosterPluralsOf")
fun BoosterType.boosterPlurals() = boosterPlurals(this)
