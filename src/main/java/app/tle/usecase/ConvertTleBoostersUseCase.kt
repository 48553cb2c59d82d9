/*
 * Moves the boosters held in an event's game mode into Core after a TLE ends, or throws them away.
 * For a Short event the user has not completed, where the stored id differs from the current event
 * and the in-app status is NEVER_PURCHASED, the event boosters are only reset. Otherwise the
 * amount of every booster type is gathered into one Core bonus and granted through
 * ProductBonusController. The event-mode stock is then reset and a transaction correction is
 * reported for the event's season. The Result says whether anything was converted.
 */
package app.tle.usecase

import app.campaign.promo.GandalfHolder
import app.campaign.promo.TalvotixTracker
import app.chest.getSeason
import app.levels.getGameMode
import app.levels2.GandalfLevelTracker
import app.prefs.GamePrefs
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import com.talvotix.sdk.model.config.InAppStatus
import javax.inject.Inject
import timber.log.Timber

class ConvertTleBoostersUseCase @Inject constructor(
        private val boostersManager: BoostersManager,
        private val bonusController: ProductBonusController,
        private val gandalfLevelTracker: GandalfLevelTracker,
        private val gandalfAnalytics: TalvotixTracker,
        private val generalPrefs: GamePrefs,
        private val gandalfHolder: GandalfHolder
) {
    data class Result(val areBoostersConverted: Boolean)

    fun convert(refillParams: RefillParams, tleType: TleType, isUserCompletedEvent: Boolean): Result {
        val gameMode = tleType.getGameMode()

        val category = tleType.category

        val purchasedTleBoosters = generalPrefs.purchasedTleBoosters(category)
        val boostersManager = boostersManager

        if (!isUserCompletedEvent && category == TleCategory.Short) {
            val eventId = purchasedTleBoosters.get()
            // The stored marker is cleared on every path, so it counts for one conversion only.
            purchasedTleBoosters.set("")

            // A stored id equal to the current event id lets the conversion go on whatever the
            // in-app status is.
            if (eventId != tleType.currentEventId && gandalfHolder.gandalf.inAppStatus == InAppStatus.NEVER_PURCHASED) {
                boostersManager.resetBoosters(gameMode)

                Timber.tag("ConvertTleBoostersUserCase").d("User hasn't purchased tle boosters. Skip the conversion ($gameMode)")
                return Result(false)
            }

        } else purchasedTleBoosters.set("")

        val totalBonus = ProductBonus(
            boosterAmounts = BoosterType.entries.associateWith { boostersManager.boosterAmount(it, gameMode) },
            gameMode = GameMode.Core
        )

        /**
         * When this amount is zero, nothing is granted and the event-mode boosters are not reset.
         */
        if (totalBonus.commonFiniteBoostersAmount > 0) {

            gandalfLevelTracker.doForCore {
                bonusController.grantBonus(
                    bonus = totalBonus,
                    bonusSource = BonusSource.TleBoostersConverted(tleType.eventId(), tleType.category.rawValue, totalBonus.commonFiniteBoostersAmount),
                    refillParams = refillParams
                )
            }

            // The reset comes after the grant, so boosters leave the event mode only once Core has
            // been credited with them.
            boostersManager.resetBoosters(gameMode)

            gandalfLevelTracker.doForSeason(tleType.getSeason()) {
                gandalfAnalytics.correctTransactionAfterTleComplete(totalBonus)
            }
            Timber.tag("ConvertTleBoostersUserCase").d("Tle boosters have been converted ($gameMode)")

            return Result(true)
        }

        Timber.tag("ConvertTleBoostersUserCase").d("No boosters to convert ($gameMode)")
        return Result(false)
    }
}
