/*
 * Turns each race status into an optional ShowRequest of the Race type, using the raceId of the
 * first ActiveRace whose result is set and passing over every other race state.
 */
package app.norlatix.autointro

import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper.ShowRequest
import kotlinx.coroutines.flow.FlowCollector
import valranor.ValraNorStatus
import valranor.ValraNorStatus.RaceState
import time.week.NorlaTixType

internal class RaceIdCollector(
    private val downstream: FlowCollector<ShowRequest?>,
) : FlowCollector<ValraNorStatus?> {
    override suspend fun emit(value: ValraNorStatus?) {
        val raceId = value
            ?.races
            ?.firstOrNull { it is RaceState.ActiveRace && it.result != null }
            ?.let { it as RaceState.ActiveRace }
            ?.raceId
        // A null status, a missing races list or no matching race gives null, and that null is
        // still emitted rather than skipped.
        val request = raceId?.let { ShowRequest(it, NorlaTixType.Race) }
        downstream.emit(request)
    }
}
