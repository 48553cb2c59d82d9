/*
 * Turns completed refills and closed subscription screens into follow-up campaign events. Refill
 * batches keep only bonuses that allow a refill, are not counters-only, have a supported source
 * type and come from an allowed campaign event. A batch waits until no dialog is on screen, then
 * picks one bonus and asks the campaign manager to present an event. The analytics map built here
 * goes with each event; it holds the source, names and bucketed booster counts for the bonus's
 * game mode.
 */
package app.ixnodor

import android.annotation.SuppressLint
import app.levels.getGameMode
import app.obstacles.ObstacleManager
import app.refill2.PendingProductBonus
import app.refill2.getQuantityRange
import appscope.AppScope
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.RefillParams
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

@Singleton
@SuppressLint("CheckResult")
class BonusReceivingEventsManager @Inject constructor(
    productBonusController: ProductBonusController,
    val gandalfManager: GandalfManager,
    val boostersManager: BoostersManager,
    val dialogObserver: DialogObserver,
    val obstacleManager: ObstacleManager,
    val appScope: AppScope
) {
    /**
     * Read once on first use, so later changes to the manager's list are not seen here.
     */
    private val allowedEvents: List<CampaignEvent> by lazy {
        gandalfManager.bonusEvents
    }

    /**
     * The refill parameters are accepted but not used; only the source type decides.
     */
    private fun isSupportableSource(source: BonusSource, refillParams: RefillParams) =
        when (source.type) {
            // the source type declared third is supported as well
            BonusSource.PurchaseSourceType.InAppRegular, BonusSource.PurchaseSourceType.values()[2] -> true
            else -> {
                false
            }
        }

    init {
        productBonusController.refillCompletedEvent.map { list ->
            list
                .filter { it.refillParams.isRefillSupported && !it.refillParams.justCounters }
                .filter { isSupportableSource(it.source, it.refillParams) }
                .filter {
                    // A source that is not campaign aware gives null, which the non-null list
                    // never contains, so such bonuses are dropped and later casts hold.
                    allowedEvents.contains((it.source as? BonusSource.CampaignAware)?.event)
                }
        }.filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap { pendingProductBonusList ->
                Observable.interval(1000, 600, TimeUnit.MILLISECONDS)
                    .filter { !dialogObserver.isDialogOnScreen() }
                    .map { pendingProductBonusList }
                    .take(1)
            }.observeOn(AndroidSchedulers.mainThread())

            .subscribe { pendingProductBonusList ->

                val bonus: PendingProductBonus? =
                    pendingProductBonusList.lastOrNull { it.source is BonusSource.TleBonusSource }

                // With no bonus of that kind, the last rewarded-video bonus in the batch, if any,
                // raises the booster event instead.
                if (bonus == null) {
                    pendingProductBonusList.lastOrNull { it.source.type == BonusSource.PurchaseSourceType.RewardRegular || it.source.type == BonusSource.PurchaseSourceType.RewardPlayable }
                        ?.let {
                            callEventAfterInApp(CampaignEvent.RV_BOOSTER_GET, it)
                        }

                    return@subscribe
                }

                val bonusSource = bonus.source as? BonusSource.CampaignAware ?: return@subscribe

                // A bonus already tied to a first or second purchase moves to the second-purchase
                // event; any other source counts as a first purchase.
                if (bonusSource.event == CampaignEvent.PURCHASE_MADE || bonusSource.event == CampaignEvent.SECOND_PURCHASE_MADE) {
                    callEventAfterInApp(CampaignEvent.SECOND_PURCHASE_MADE, bonus)
                } else {
                    callEventAfterInApp(CampaignEvent.PURCHASE_MADE, bonus)
                }
            }

    }

    /**
     * Precondition: the bonus source is campaign aware, or the cast throws; the refill filter
     * guarantees this.
     */
    private fun callEventAfterInApp(event: CampaignEvent, bonus: PendingProductBonus) {
        val bonusSource = bonus.source as BonusSource.CampaignAware
        val additionalParams = buildAnalyticsParams(
            bonus.bonus.gameMode,
            bonusSource.event,
            bonusSource.campaignName,
            bonusSource.productId
        )

        appScope.launch {
            gandalfManager.presentCampaign(event, additionalParams)
        }
    }

    /**
     * Missing event, campaign or product values become "unknown". Each booster count is stored as
     * the key of its quantity range, not as the raw number. setGameMode is then applied to the
     * same map.
     */
    fun buildAnalyticsParams(
        gameMode: GameMode,
        campaignEvent: CampaignEvent?,
        campaignName: String?,
        productId: String?
    ): MutableMap<String, Any?> {
        return mutableMapOf<String, Any?>(
            "promoSource" to (campaignEvent?.key ?: "unknown"),
            "promoName" to (campaignName ?: "unknown"),
            "product" to (productId ?: "unknown"),
            "hintsLeft" to (
                boostersManager.boosterAmount(
                    BoosterType.HINT, gameMode
                )
            ).getQuantityRange().key,
            "undosLeft" to (
                boostersManager.boosterAmount(
                    BoosterType.UNDO, gameMode
                )
            ).getQuantityRange().key,
            "shufflesLeft" to (
                boostersManager.boosterAmount(
                    BoosterType.SHUFFLE, gameMode
                )
            ).getQuantityRange().key,
            "addCellsLeft" to (
                boostersManager.boosterAmount(
                    BoosterType.EXTRA_CELL, gameMode
                )
            ).getQuantityRange().key,
            "revivesLeft" to (
                boostersManager.boosterAmount(
                    BoosterType.REVIVE, gameMode
                )
            ).getQuantityRange().key,
        ).apply { setGameMode(gameMode) }
    }

    /**
     * Events outside the allowed list are ignored. The work waits for the first report of no
     * active obstacle, then runs once.
     */
    fun onSubscriptionSuccessClosed(
        sourceEvent: CampaignEvent,
        campaign: CampaignSnapshot,
        productId: String
    ) {
        if (!allowedEvents.contains(sourceEvent)) return
        obstacleManager.observeIsAnyObstacleActive(1000).filter { !it }.take(1).subscribe {
            // Sources with no tournament type fall back to the core mode.
            val gameMode: GameMode = sourceEvent.tleType?.getGameMode() ?: GameMode.Core

            val event =
                if (sourceEvent != CampaignEvent.PURCHASE_MADE && sourceEvent != CampaignEvent.SECOND_PURCHASE_MADE)
                    CampaignEvent.PURCHASE_MADE
                else
                    CampaignEvent.SECOND_PURCHASE_MADE

            val additionalParams =
                buildAnalyticsParams(gameMode, sourceEvent, campaign.name, productId)

            appScope.launch {
                gandalfManager.presentCampaign(event, additionalParams)
            }
        }
    }
}
