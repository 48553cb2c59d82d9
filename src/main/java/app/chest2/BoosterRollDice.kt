/*
 * Draws booster rewards from a weighted config, by default without repeats. Valid entries go into
 * a mutable list and each draw picks one in proportion to its weight. Amounts and infinite
 * durations of the picks are summed per booster type into the returned ProductBonus. A null config
 * or one with no valid entries yields one UNDO booster for GameMode.Core, whatever gameMode is
 * passed.
 */
package app.chest2

import app.chest.data.BoostersDiceConfig
import app.util.getOrDefaultCompat
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.inapps.model.ProductBonus
import java.util.EnumMap
import javax.inject.Inject
import kotlin.random.Random

/**
 * ролл бустеров без повторений
 */
class BoosterRollDice @Inject constructor() {
    fun roll(
            config: BoostersDiceConfig?,
            uniqueOnly: Boolean = true,
            gameMode: GameMode,
    ): ProductBonus {
        if (config == null) {
            return ProductBonus.singleBooster(BoosterType.UNDO, 1, GameMode.Core)
        }

        // An entry is drawable only with a non-negative weight, a booster type and a positive
        // amount or infinite duration.
        val items = config.boosters
                .filter {
                    it.weight >= 0
                            && it.booster != null
                            && (it.amount > 0 || it.infinityDuration > 0)
                }
                .toMutableList()

        if (items.isEmpty()) {
            return ProductBonus.singleBooster(BoosterType.UNDO, 1, GameMode.Core)
        }

        var diceRoll = 1

        if (config.diceRoll > 0) {
            // In unique mode the count is capped at the entry count, so diceRoll 5 over 3 entries
            // gives 3 draws and the list never empties mid-loop.
            diceRoll = if (uniqueOnly && config.diceRoll >= items.size) items.size else config.diceRoll
        }

        val boosters = EnumMap<BoosterType, Int>(BoosterType::class.java)
        val boosterInfDurations = EnumMap<BoosterType, Long>(BoosterType::class.java)

        repeat(diceRoll) {
            // Recomputed each draw because unique mode removes entries.
            val sumWeight = items.sumOf { it.weight }
            var rnd = Random.nextFloat() * sumWeight

            // Subtracts weights until rnd reaches zero or below: with weights 2, 3, 5 and rnd 4.0,
            // rnd goes to 2.0 then -1.0, so the second entry is picked.
            val chosen = (items.firstOrNull {
                rnd -= it.weight
                rnd <= 0
            }
                // если ни один не выбран - берем последний
                    ?: items.last())

            // Without removal the same entry can be drawn again, and its amount is added twice.
            if (uniqueOnly) {
                items.remove(chosen)
            }

            val booster = chosen.booster ?: return@repeat

            if (chosen.amount > 0) {
                boosters[booster] = boosters.getOrDefaultCompat(booster, 0) + chosen.amount
            }

            if (chosen.infinityDuration > 0) {
                boosterInfDurations[booster] = boosterInfDurations.getOrDefaultCompat(booster, 0L) + chosen.infinityDuration
            }
        }

        return ProductBonus(
                boosterAmounts = boosters,
                infiniteBoosterDurations = boosterInfDurations,
                hasNoAds = false,
                gameMode = gameMode,
        )
    }
}
