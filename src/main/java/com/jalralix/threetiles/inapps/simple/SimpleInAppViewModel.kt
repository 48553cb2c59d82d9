/*
 * Drives a single-product offer dialog and picks the campaign event that follows when the dialog
 * closes. At construction it chooses that event from the first product's bonus type and starts
 * fetching rewarded-video limit parameters in the background. When the dialog closes without a
 * purchase, handleNextChainEvent waits briefly for those parameters. It then passes the event to
 * GandalfManager on the calling thread and returns the result.
 */
package com.jalralix.threetiles.inapps.simple

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ixnodor.BoosterRvLimitManager
import app.ixnodor.asyncBoosterRvLimitsParams
import app.ixnodor.emptyEventParams
import app.ixnodor.setRefillParams
import app.campaign.promo.EventResult
import app.campaign.promo.TalvotixTracker
import app.chest.getTleType
import app.drarivo.DrariVoObserver
import app.ads.rewards.RewardedVideoManager
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.mix.BaseOfferViewModel
import com.jalralix.threetiles.inapps.model.Product
import game.boosters.FiniteType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import javax.inject.Inject

class SimpleInAppViewModel @Inject constructor(
    savedState: SavedStateHandle,

    gandalfManager: GandalfManager,
    purchaseManager: InAppPurchaseManager,
    dialogBackgroundManager: DialogBackgroundManager,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    drariVoObserver: DrariVoObserver,
    bonusController: ProductBonusController,
    dialogObserver: DialogObserver,
    gandalfAnalytics: TalvotixTracker,
    rewardedVideoManager: RewardedVideoManager,

    private val boosterRvLimitManager: BoosterRvLimitManager
) : BaseOfferViewModel(
    savedState = savedState,
    dialogBackgroundManager = dialogBackgroundManager,
    gameThemeHolder = gameThemeHolder,
    dialogManager = dialogManager,
    dialogObserver = dialogObserver,
    purchaseManager = purchaseManager,
    gandalfManager = gandalfManager,
    gandalfAnalytics = gandalfAnalytics,
    drariVoObserver = drariVoObserver,
    bonusController = bonusController,
    rewardedVideoManager=rewardedVideoManager
) {

    /**
     * Computed once at construction. It is null for the revive-promo-closed campaign and for bonus
     * types with no mapping. products.first() throws if products is empty.
     */
    private val nextChainEvent = run {
        if (!isNextChainEventSupported(campaignEvent)) return@run null
        // A missing viewParams, a missing key or a non-Boolean value all count as false.
        val isSecondExtraCellCampaign = viewParams?.get("second_cell") as? Boolean ?: false
        nextChainEvent(products.first(), isSecondExtraCellCampaign)
            ?.forTle(theme?.getTleType())
    }

    /**
     * Must stay below nextChainEvent, because property initializers run in declaration order and
     * it would otherwise see null. When there is no event, no fetch is started.
     */
    private val boosterRvLimitsParamsJob: Deferred<Map<String, Any>>? =
        nextChainEvent?.let { boosterRvLimitManager.asyncBoosterRvLimitsParams(viewModelScope, it) }

    override fun handleNextChainEvent(): EventResult? {
        // A completed purchase ends the chain, so no follow-up event is sent.
        if (receivedProduct != null) return null
        if (!isNextChainEventSupported(campaignEvent)) return null

        // Filled from this.refillParams and passed to the handler as viewParams, separately from
        // the event params.
        val refillParams = mutableMapOf<String, Any>()
        refillParams.setRefillParams(this.refillParams)

        val boosterRvLimitsParams = emptyEventParams()
        // Skipped when the campaign is null. Fetched limits merged below with the same key would
        // overwrite it.
        campaignEvent?.key?.let {
            boosterRvLimitsParams["promoSource"] = it
        }

        // Blocks the calling thread for up to 4000 ms. On timeout the block yields null, and the
        // event is still sent with only promoSource.
        boosterRvLimitsParamsJob?.let { job ->
            runBlocking {
                // Waits at most 4 seconds for the limits
                withTimeoutOrNull(4000L) {
                    job.await()
                }
            }
        }?.run {
            boosterRvLimitsParams.putAll(this)
        }

        // Yields null when no follow-up event was chosen. Otherwise the result of handleEvent is
        // returned directly.
        return nextChainEvent
            ?.let { event ->
                gandalfManager.runIfInitializedOrNull {
                    // Runs the suspend handler to completion before returning, so the caller gets
                    // the result on its own thread.
                    runBlocking {
                        gandalfManager.handleEvent(
                            event = event,
                            params = boosterRvLimitsParams as MutableMap<String, Any?>,
                            viewParams = refillParams,
                        )
                    }
                }
            }
    }

    companion object {

        /**
         * False only when originalEvent equals REVIVE_PROMO_CLOSED adapted to the same tleType.
         * This lets the check cover every tle variant of that event.
         */
        fun isNextChainEventSupported(originalEvent: CampaignEvent?) =
            originalEvent != CampaignEvent.REVIVE_PROMO_CLOSED.forTle(originalEvent?.tleType)

        /**
         * For example, an ExtraCell bonus with isSecondExtraCellCampaign true gives
         * ADD_CELL_POPUP_CLOSED_2, and with it false gives ADD_CELL_POPUP_CLOSED. Bonus types not
         * listed give null.
         */
        fun nextChainEvent(product: Product, isSecondExtraCellCampaign: Boolean = false) =
            when (product.bonus.finiteType) {
                FiniteType.UNDOS -> CampaignEvent.UNDO_POPUP_CLOSED
                FiniteType.Hint -> CampaignEvent.HINT_POPUP_CLOSED
                FiniteType.Shuffle -> CampaignEvent.SHUFFLE_POPUP_CLOSED
                FiniteType.ExtraCell ->
                    if (isSecondExtraCellCampaign) CampaignEvent.ADD_CELL_POPUP_CLOSED_2
                    else CampaignEvent.ADD_CELL_POPUP_CLOSED
                FiniteType.Revive -> CampaignEvent.REVIVE_POPUP_CLOSED
                else -> null
            }
    }
}
