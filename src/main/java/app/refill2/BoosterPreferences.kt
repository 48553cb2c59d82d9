/*
 * Resolves the amount and infinite-until preferences for one booster type in one game mode from
 * the general game prefs.
 */
package app.refill2

import app.prefs.GamePrefs
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.database.entity.GameMode

internal class BoosterPreferences(
    generalPrefs: GamePrefs,
    gameMode: GameMode,
    booster: BoosterType,
) {
    val amountPreference = generalPrefs.boosterAmount(booster, gameMode)
    val infiniteUntilPreference = generalPrefs.boosterInfiniteUntil(booster, gameMode)
}
