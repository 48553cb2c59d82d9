/*
 * Extension helpers on BoostersManager that add, read, spend and report boosters of each type for
 * a game mode. The refill helpers and consumeBooster all call addBoosters, with consumption
 * passing a negated amount. The per-type readers feed addToolsLeft, which turns each count into a
 * QuantityRange key in a string-keyed parameter map.
 */
package app.refill2

import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.database.entity.GameMode

/**
 * These wrappers only fix the booster type for addBoosters; amount and game mode are passed
 * through unchanged, and addBoosters takes no silent flag.
 */
internal fun BoostersManager.refillUndos(
    amount: Int,
    gameMode: GameMode,
    silent: Boolean = false,
) = addBoosters(
    type = BoosterType.UNDO,
    gameMode = gameMode,
    amount = amount,
)

internal fun BoostersManager.refillHints(
    amount: Int,
    gameMode: GameMode,
    silent: Boolean = false,
) = addBoosters(
    type = BoosterType.HINT,
    gameMode = gameMode,
    amount = amount,
)

internal fun BoostersManager.refillShuffles(
    amount: Int,
    gameMode: GameMode,
    silent: Boolean = false,
) = addBoosters(
    type = BoosterType.SHUFFLE,
    gameMode = gameMode,
    amount = amount,
)

internal fun BoostersManager.refillRevives(
    amount: Int,
    gameMode: GameMode,
    silent: Boolean = false,
) = addBoosters(
    type = BoosterType.REVIVE,
    gameMode = gameMode,
    amount = amount,
)

internal fun BoostersManager.refillExtraCells(
    amount: Int,
    gameMode: GameMode,
    silent: Boolean = false,
) = addBoosters(
    type = BoosterType.EXTRA_CELL,
    gameMode = gameMode,
    amount = amount,
)

/**
 * Each reader returns boosterAmount for its fixed type, and addToolsLeft calls all five.
 */
internal fun BoostersManager.undos(
    gameMode: GameMode
): Int = boosterAmount(BoosterType.UNDO, gameMode)

internal fun BoostersManager.hints(
    gameMode: GameMode
): Int = boosterAmount(BoosterType.HINT, gameMode)

internal fun BoostersManager.shuffles(
    gameMode: GameMode
): Int = boosterAmount(BoosterType.SHUFFLE, gameMode)

internal fun BoostersManager.revives(
    gameMode: GameMode
): Int = boosterAmount(BoosterType.REVIVE, gameMode)

internal fun BoostersManager.extraCells(
    gameMode: GameMode
): Int = boosterAmount(BoosterType.EXTRA_CELL, gameMode)

/**
 * Returns a new HashMap on each call, filled by addToolsLeft.
 */
internal fun BoostersManager.toolsLeftParamsMap(
    gameMode: GameMode,
): Map<String, Any> {
    return HashMap<String, Any>().also { addToolsLeft(it, gameMode) }
}

internal fun BoostersManager.addToolsLeft(
    params: MutableMap<String, Any>,
    gameMode: GameMode,
) {
    // Each value is the key of the count's QuantityRange, not the raw count, so 7 undos stores the
    // key of From1to10.
    params["undosLeft"] = undos(gameMode).getQuantityRange().key
    params["hintsLeft"] = hints(gameMode).getQuantityRange().key
    params["shufflesLeft"] = shuffles(gameMode).getQuantityRange().key
    params["revivesLeft"] = revives(gameMode).getQuantityRange().key
    // Extra cells are reported under addCellsLeft.
    params["addCellsLeft"] = extraCells(gameMode).getQuantityRange().key
}

/**
 * Spending reuses addBoosters with the amount negated, so the default spends one, and a negative
 * amount would add boosters.
 */
internal fun BoostersManager.consumeBooster(
    boosterType: BoosterType,
    gameMode: GameMode,
    amount: Int = 1,
) = addBoosters(
    type = boosterType,
    amount = -amount,
    gameMode = gameMode)
