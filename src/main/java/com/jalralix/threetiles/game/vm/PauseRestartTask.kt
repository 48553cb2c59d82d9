/*
 * Waits 600 ms and then presents the game-restart campaign. If the coroutine is cancelled during
 * the wait, the campaign is never presented.
 */
package com.jalralix.threetiles.game.vm

import com.jalralix.threetiles.gandalf.CampaignEvent
import kotlinx.coroutines.delay

internal class PauseRestartTask(
    private val model: GameViewModel
) {
    suspend operator fun invoke() {
        delay(600)
        model.gandalfManager.presentCampaign(CampaignEvent.GAME_RESTART)
    }
}
