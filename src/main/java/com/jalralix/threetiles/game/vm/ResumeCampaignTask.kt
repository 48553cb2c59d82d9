/*
 * Presents the game-resume campaign variant that forTle picks for the given TLE type, which may be
 * null, together with the supplied parameters.
 */
package com.jalralix.threetiles.game.vm

import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.tle.data.TleType

internal class ResumeCampaignTask(
    private val model: GameViewModel,
    private val type: TleType?,
    private val map: Map<String, Any>
) {

    suspend operator fun invoke() {
        // toMutableMap hands over a copy, so nothing done to the parameters during presentation
        // reaches the caller's map.
        model.gandalfManager.presentCampaign(
            CampaignEvent.GAME_RESUME_LTO.forTle(type),
            map.toMutableMap()
        )
    }
}
