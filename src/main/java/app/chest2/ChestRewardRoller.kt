/*
 * Rolls a chest reward by adding a booster roll and a collection-bonus roll into one ProductBonus,
 * or returns a single Core-mode UNDO booster without a config.
 */
package app.chest2

import app.chest.data.ChestConfig
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.inapps.model.ProductBonus
import javax.inject.Inject

class ChestRewardRoller @Inject constructor(
        private val boosterDice: BoosterRollDice,
        private val collectionElementsDice: CollectionBonusRoller,
) {
    fun roll(
            config: ChestConfig?,
            uniqueOnly: Boolean = false,
            gameMode: GameMode,
    ): ProductBonus {
        if (config == null) {
            return ProductBonus.singleBooster(BoosterType.UNDO, 1, GameMode.Core)
        }

        // A non-null uniqueBonusesOnly in the config overrides the argument for boosters only; the
        // collection roll always uses the argument.
        val uniqueBoostersOnly = config.uniqueBonusesOnly ?: uniqueOnly

        val boosters = boosterDice.roll(config.boostersBonuses, uniqueBoostersOnly, gameMode)
        val collectionBonus = collectionElementsDice.roll(config.collectionsBonuses, uniqueOnly)

        return boosters + collectionBonus
    }
}
