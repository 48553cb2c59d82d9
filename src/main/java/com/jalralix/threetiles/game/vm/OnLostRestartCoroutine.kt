/*
 * After a 600 ms pause, presents the lost-restart campaign variant for the given TLE type, passing
 * this level's defeat count in this mode as looseCount.
 */
package com.jalralix.threetiles.game.vm

import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.tle.data.TleType
import kotlinx.coroutines.delay

suspend fun GameViewModel.onLostRestartCoroutine(
    mode: GameMode,
    levelId: String,
    type: TleType?
) {
    delay(600)

    val defeatCount = levelDefeatCounter.getCount(mode, levelId)
    val params = mutableMapOf<String, Any?>("looseCount" to defeatCount)

    val event = CampaignEvent.LEVEL_LOST_RESTART.forTle(type)
    gandalfManager.presentCampaign(event, params)
}
