/*
 * Fetches the QTE campaign event matching the manager's current TLE type and hands it, with the
 * game mode derived from that type, to the gandalf manager, returning its result. A null tleType
 * gives a null game mode.
 */
package app.qte

import app.campaign.promo.EventResult
import app.levels.getGameMode
import com.jalralix.threetiles.gandalf.CampaignEvent

class QteCampaignEventCoroutine(private val manager: QteManager) {

    suspend fun run(): EventResult? {

        val event = CampaignEvent.QTE.forTle(manager.tleType)
        val gameMode = manager.tleType?.getGameMode()
        return manager.gandalfManager.handleEvent(
            event,
            gameMode
        )
    }
}
