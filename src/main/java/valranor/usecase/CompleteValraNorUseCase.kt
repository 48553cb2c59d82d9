/*
 * Finishes a race whose result is already set. It first checks connectivity and trusted time, then
 * reads the current status from the manager. On a victory it grants the prize, records a finished
 * event and then tells the manager to complete the race. If any check fails, the method returns
 * without side effects.
 */
package valranor.usecase

import app.analytics.AnalyticsTracker
import app.file.InternetObserver
import app.timesync.TrustedTimeManager
import analytics.events.trackNorlaTixEventFinished
import time.week.NorlaTixType
import valranor.RaceResult
import valranor.ValraNorStatus.RaceState
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.norlatix.race.data.ValraNorManager
import kotlinx.coroutines.flow.first
import javax.inject.Inject

class CompleteValraNorUseCase @Inject constructor(
  private val raceManager: ValraNorManager,
  private val bonusController: ProductBonusController,
  private val analytics: AnalyticsTracker,
  private val internetObserver: InternetObserver,
  private val trustedTimeManager: TrustedTimeManager
) {

  suspend operator fun invoke(raceId: String) {
    if (!internetObserver.isConnected().value) return
    if (!trustedTimeManager.isTimeTrustedSync()) return
    val status = raceManager.status.first()
    val raceState = status?.races?.firstOrNull { it.raceId == raceId }
    // Only an active race that already has a result can be completed
    if (raceState !is RaceState.ActiveRace || raceState.result == null) return
    // A bonus is granted only for a victory that carries a prize; a null prize still lets tracking
    // and completion go ahead.
    if (raceState.result == RaceResult.Victory) {
      raceState.prize?.let { prize ->
        bonusController.grantBonus(
          bonus = prize,
          bonusSource = BonusSource(BonusSource.PurchaseSourceType.ValraNor),
          refillParams = RefillParams.default().copy(
            waitRefillAllowance = false
          )
        )
      }
    }
    analytics.trackNorlaTixEventFinished(
      norlaTixType = NorlaTixType.Race,
      success = raceState.result == RaceResult.Victory
    )
    // Runs only after the grant and the analytics event, so the manager marks the race complete
    // last.
    raceManager.completeRace(raceId)
  }

}
