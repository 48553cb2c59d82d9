/*
 * Fires one in-game idle campaign event for a level, putting a game-mode name derived from the
 * mode's ordinal into its params, where any ordinal past 3 throws. If the campaign manager
 * presents no popup, Unit is emitted on the game events flow; otherwise the level's impression
 * counter is incremented.
 */
package app.idle

import app.ixnodor.emptyEventParams
import app.levels.Level
import app.levels.getGameMode
import com.jalralix.threetiles.gandalf.CampaignEvent

class CallIdleEventCoroutine(private val eventManager: InGameTimeEventManager, private val level: Level) {
    suspend operator fun invoke() {
        eventManager.timber.d("Call event")

        val eventParams = emptyEventParams().toMutableMap<String, Any?>()
        // logging name of the level's game mode, by enum order
        val gameModeName = when (level.season.getGameMode().ordinal) {
            0 -> "core"
            1 -> "tle"
            2 -> "stle"
            3 -> "adventTle"
            else -> throw NoWhenBranchMatchedException()
        }
        eventParams["gameMode"] = gameModeName

        val popupToPresent = eventManager.gandalfManager
            .presentCampaign(CampaignEvent.IN_GAME_TIME_EVENT, eventParams)
        // A null result means no popup appeared, so nothing counts toward the impression limit.
        if (popupToPresent == null) {
            eventManager.gameEvents.emit(Unit)
        } else {
            eventManager.incrementImpressionCounter(level)
        }
    }
}
