/*
 * Starts a ready ObraTra event when time is trusted and returns the status the caller should use.
 * It reads one status snapshot, asks the manager to start the event, and tracks the start only if
 * the returned status shows the event as active.
 */
package app.obratra.usecase

import app.analytics.AnalyticsTracker
import app.obratra.ObraTraStatus
import app.obratra.findEvent
import app.timesync.TrustedTimeManager
import analytics.events.NorlaTixSource
import analytics.events.trackNorlaTixEventStarted
import com.jalralix.threetiles.norlatix.rush.data.ObraTraManager
import time.week.NorlaTixType
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class StartObraTraUseCase @Inject constructor(
    private val obraTraManager: ObraTraManager,
    private val analytics: AnalyticsTracker,
    private val trustedTimeManager: TrustedTimeManager,
) {

    suspend operator fun invoke(source: NorlaTixSource, eventId: String) : ObraTraStatus? {
        // Null means time was not trusted, unlike the status snapshots returned below.
        if (!trustedTimeManager.isTimeTrustedSync()) { return null }
        // Start the event only when it is ready
        val actualState = obraTraManager.status.first()
        val event = actualState?.findEvent(eventId)
        if (event !is ObraTraStatus.ObraTraEvent.ReadyEvent) {
            // Missing, active or other non-ready events return the unchanged snapshot.
            return actualState
        }
        val status = obraTraManager.startEvent(eventId)

        val newEvent = status?.findEvent(eventId)
        if (newEvent is ObraTraStatus.ObraTraEvent.ActiveEvent) {
            analytics.trackNorlaTixEventStarted(
                norlaTixType = NorlaTixType.Rush,
                source = source
            )
            return status
        }
        // If starting did not make the event active, the pre-start snapshot is returned.
        return actualState
    }
}
