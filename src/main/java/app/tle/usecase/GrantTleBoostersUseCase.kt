/*
 * Hands out the final chest rewards of a completed TLE, then converts any leftover event boosters
 * to Core. Booster and collection bonuses are rolled from the final chest. Each falls back to an
 * empty ProductBonus when it is absent, and both are granted under a TleComplete source. The
 * Result reports whether unused event boosters existed before the grant, and gives the sum of the
 * two rolled bonuses.
 */
package app.tle.usecase

import app.chest.TleInfo
import app.chest2.BoosterRollDice
import app.chest2.CollectionBonusRoller
import app.levels.getGameMode
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import javax.inject.Inject

class GrantTleBoostersUseCase @Inject constructor(
    private val convertTleBoostersUserCase: ConvertTleBoostersUseCase,
    private val boostersManager: BoostersManager,
    private val bonusController: ProductBonusController,
    private val boosterDice: BoosterRollDice,
    private val collectionDice: CollectionBonusRoller,
) {

    data class Result(
            val wereThereUnusedTleBoosters: Boolean,
            val finalBonus: ProductBonus,
    )

    fun grant(
            tleInfo: TleInfo,
            refillParams: RefillParams,
    ): Result {
        val grantRefillParams = refillParams
        val tleType = tleInfo.type
        val gameMode = tleType.getGameMode()

        /**
         * This is checked before anything is granted or converted, because convert later resets
         * the event-mode amounts. Core mode never counts as having unused event boosters.
         */
        val wereThereUnusedTleBoosters: Boolean = gameMode != GameMode.Core &&
                BoosterType.entries.any {
                    boostersManager.boosterAmount(it, gameMode) > 0
                }

        val bonuses = tleInfo.chestProvider.final?.boostersBonuses
        val bonus = bonuses?.let { boosterDice.roll(it, true, gameMode) }
            ?: ProductBonus()

        val collectionBonuses = tleInfo.chestProvider.final?.collectionsBonuses
        val collectionPlus = collectionBonuses?.let { collectionDice.roll(it, true) }
            ?: ProductBonus()

        /**
         * Any booster type above 0 in a non-Core mode selects noRefill() for the booster grant;
         * otherwise the caller's params pass through unchanged.
         */
        val finalRefillParams = if (wereThereUnusedTleBoosters) RefillParams.noRefill() else grantRefillParams

        bonusController.grantBonus(
            collectionPlus,
            BonusSource.BonusEventCategorized(BonusSource.PurchaseSourceType.TleComplete, tleType.category),
            refillParams
        )

        bonusController.grantBonus(
            bonus,
            BonusSource.BonusEventCategorized(BonusSource.PurchaseSourceType.TleComplete, tleType.category),
            finalRefillParams
        )

        /**
         * Passing true skips the Short-category purchase check, so leftovers are converted
         * whenever any are present.
         */
        convertTleBoostersUserCase.convert(refillParams, tleType, true)

        return Result(
            wereThereUnusedTleBoosters = wereThereUnusedTleBoosters,
            finalBonus = bonus + collectionPlus
        )
    }

}
