/*
 * Shows an empty-booster campaign once after a booster runs out. onBoosterUsed records the booster
 * type when its remaining amount reaches zero. A later completion event for that same booster
 * clears the record and picks the campaign event for that booster and the TLE type. If the
 * throttle allows it, the helper then presents the campaign on the app scope, with the booster RV
 * limits added as counter params.
 */
package app.game

import app.ixnodor.BoosterRvLimitManager
import app.ixnodor.addBoosterRvLimits
import app.ixnodor.emptyEventParams
import app.game.model.ExtendTrayCompleteEvent
import app.game.model.GameEvent
import app.game.model.HintCompleteEvent
import app.game.model.ShuffleCompleteEvent
import app.game.model.UndoCompleteEvent
import appscope.AppScope
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.tle.data.TleType
import javax.inject.Inject
import kotlinx.coroutines.launch

class ZeroBoosterCampaignHelper @Inject constructor(
        private val gandalfManager: GandalfManager,
        private val boosterEventTimeCoordinator: EventThrottle,
        private val boosterRvLimitManager: BoosterRvLimitManager,
        private val appScope: AppScope
) {
    /**
     * Holds at most one booster, so a second booster running out replaces the first.
     */
    private var pendingBooster: BoosterType? = null

    val hasPendingEvent: Boolean
        get() = pendingBooster != null

    private suspend fun handleBoosterComplete(campaignEvent: CampaignEvent, params: Map<String, Any>?) {
        val countersParams = emptyEventParams().addBoosterRvLimits(
                boosterRvLimitManager,
                campaignEvent
        )
        // toMutableMap gives a new mutable map; the result stays null when params is null.
        val eventParams = params?.toMutableMap()
        gandalfManager.presentCampaign(campaignEvent, countersParams.toMutableMap(), eventParams)
    }

    fun gameEvent(
        event: GameEvent,
        tleType: TleType?,
        isGameFinished: Boolean,
        params: Map<String, Any>?
    ) {
        // Events that arrive while nothing is pending are ignored.
        if (pendingBooster != null) {
            when (event) {
                is HintCompleteEvent -> {
                    sendBoosterCampaign(BoosterType.HINT, tleType, isGameFinished, null)
                }

                is UndoCompleteEvent -> {
                    sendBoosterCampaign(BoosterType.UNDO, tleType, isGameFinished, null)
                }

                is ShuffleCompleteEvent -> {
                    sendBoosterCampaign(BoosterType.SHUFFLE, tleType, isGameFinished, null)
                }

                is ExtendTrayCompleteEvent -> {
                    // Only the extra-cell completion passes its params, which can carry the
                    // second_cell flag.
                    sendBoosterCampaign(BoosterType.EXTRA_CELL, tleType, isGameFinished, params)
                }
            }
        }
    }

    fun onBoosterUsed(boosterType: BoosterType, restAmount: Int) {
        // Any other amount leaves an earlier pending booster in place.
        if (restAmount == 0) {
            pendingBooster = boosterType
        }
    }

    private fun sendBoosterCampaign(boosterType: BoosterType, tleType: TleType?, isGameFinished: Boolean, params: Map<String, Any>?) {
        // A completion for a different booster is ignored, and the pending one stays.
        if (boosterType == pendingBooster) {
            // The record is cleared before the hint check and the throttle, so a campaign skipped
            // here is not retried by this helper.
            pendingBooster = null

            // No campaign for a hint that finished the game
            if (isGameFinished && boosterType == BoosterType.HINT) {
                return
            }

            // A missing key or a null value counts as false, while a non-Boolean value throws on
            // the cast.
            val isDouble = (params?.get("second_cell") as Boolean?) == true

            // Booster types other than these four return without a campaign.
            val campaignEvent = when (boosterType) {
                BoosterType.UNDO -> CampaignEvent.UNDO_EMPTY.forTle(tleType)
                BoosterType.HINT -> CampaignEvent.HINT_EMPTY.forTle(tleType)
                BoosterType.SHUFFLE -> CampaignEvent.SHUFFLE_EMPTY.forTle(tleType)
                BoosterType.EXTRA_CELL -> if (isDouble) {
                    CampaignEvent.ADD_CELL_EMPTY_2.forTle(tleType)
                } else {
                    CampaignEvent.ADD_CELL_EMPTY.forTle(tleType)
                }

                else -> return
            }

            boosterEventTimeCoordinator.callEventIfAllowed {
                // handleBoosterComplete suspends, so it runs in a coroutine launched on the app
                // scope.
                appScope.launch {
                    handleBoosterComplete(campaignEvent, params)
                }
            }
        }
    }
}
