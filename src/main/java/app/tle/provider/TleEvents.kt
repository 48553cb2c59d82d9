/*
 * Finds a short tle's next event, cycling back to the first, and when it can start.
 */
package app.tle.provider

import app.chest.ShortTleInfo
import app.chest.TleState
import com.jalralix.threetiles.tle.data.ShortTleEvent

fun ShortTleInfo.nextEvent(): ShortTleEvent? {
    // E.g. index 2 of 3 events gives 0.
    val nextEventIndex = (eventIndex + 1) % config.events.size
    return config.events.getOrNull(nextEventIndex)
}

fun ShortTleInfo.nextEventReadyToStartTime(): Long? {
    val startTime = startTime

    return if (state == TleState.Active && startTime != null) {
        (nextEvent() ?: return null)
            .delay
            .plus(startTime.plus(event.timeToFinish))
    } else {
        null
    }
}
