/*
 * Converts raw booster entries into a ProductBonus for the given game mode, keyed by booster type.
 */
package app.chest

import app.chest.data.WeightedBooster
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.tle.data.RawBooster

fun List<RawBooster>.toProductBonus(boosterGameMode: GameMode): ProductBonus {
    return ProductBonus(
        boosterAmounts = this
            .map { WeightedBooster.boosterType(it.boosterName) to it.amount }
            .toMap()
            .mapNotNull {
                // Drops entries whose name gives a null type; with repeated types, the earlier
                // toMap keeps only the last amount.
                it.key?.let { boosterType ->
                    boosterType to it.value
                }
            }
            .toMap(),
        gameMode = boosterGameMode
    )
}
