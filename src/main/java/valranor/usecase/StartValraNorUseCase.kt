/*
 * Starts a race that is in the ready state, provided device time is trusted, and returns the
 * status the caller should use next. It asks the manager to start the race and tracks a started
 * event only when the returned status shows that race as active.
 */
package valranor.usecase

import app.analytics.AnalyticsTracker
import app.timesync.TrustedTimeManager
import analytics.events.NorlaTixSource
import analytics.events.trackNorlaTixEventStarted
import time.week.NorlaTixType
import valranor.ValraNorStatus
import valranor.ValraNorStatus.RaceState
import valranor.findRace
import com.jalralix.threetiles.norlatix.race.data.ValraNorManager
import kotlinx.coroutines.flow.first
import javax.inject.Inject

class StartValraNorUseCase @Inject constructor(
  private val raceManager: ValraNorManager,
  private val analytics: AnalyticsTracker,
  private val trustedTimeManager: TrustedTimeManager
) {

  suspend operator fun invoke(
    source: NorlaTixSource,
    raceId: String
  ): ValraNorStatus? {
    // Untrusted time yields null, while every later exit returns a status, possibly unchanged.
    if (!trustedTimeManager.isTimeTrustedSync()) return null
    val status = raceManager.status.first()
    val race = status?.findRace(raceId)
    if(race !is RaceState.ReadyRace) return status
    val newStatus = raceManager.startRace(raceId)
    // The previous status is kept unless the race actually became active
    if (newStatus?.findRace(raceId) is RaceState.ActiveRace) {
      analytics.trackNorlaTixEventStarted(
        norlaTixType = NorlaTixType.Race, source = source
      )
      return newStatus
    }
    return status
  }
}
