package analytics.events

import app.analytics.AnalyticsTracker
import time.week.NorlaTixType

fun AnalyticsTracker.trackNorlaTixEventStarted(norlaTixType: NorlaTixType, source: NorlaTixSource) {
    // The event name comes from the type, so Race gives "Race Norlatix Started".
    event("${norlaTixType.toName()} Norlatix Started", EventDispatcher(source, 3)::invoke)
}

fun AnalyticsTracker.trackNorlaTixEventFinished(norlaTixType: NorlaTixType, success: Boolean) {
    event("${norlaTixType.toName()} Norlatix Finished", androidx.room.support.e(success, 8)::invoke)
}

/**
 * No else branch, so each new NorlaTixType needs a name here.
 */
private fun NorlaTixType.toName() = when (this) {
    NorlaTixType.Race -> "Race"
    NorlaTixType.Rush -> "Rush"
}
