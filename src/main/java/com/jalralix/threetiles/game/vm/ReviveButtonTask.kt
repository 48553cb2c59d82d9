/*
 * Adds booster Rv limits for the given event to empty event parameters and presents that campaign
 * with them and the extras. It tells the lose dialog controller only when a campaign is returned.
 */
package com.jalralix.threetiles.game.vm

import app.ixnodor.addBoosterRvLimits
import app.ixnodor.emptyEventParams
import com.jalralix.threetiles.gandalf.CampaignEvent

internal class ReviveButtonTask(
    private val model: GameViewModel,
    private val event: CampaignEvent,
    private val extras: Map<String, Any>
) {
    suspend operator fun invoke() {
        val params = emptyEventParams().addBoosterRvLimits(
            model.boosterRvLimitManager, event
        )
        // A null result skips onReviveCampaignShown, so the controller hears only about campaigns
        // that were actually returned.
        model.gandalfManager.presentCampaign(event, params.toMutableMap(), extras)?.let { campaign ->
            model.loseDialogController.onReviveCampaignShown(
                campaign
            )
        }
    }
}
