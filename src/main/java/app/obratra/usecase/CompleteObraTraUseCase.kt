/*
 * Finishes an ObraTra event once the device is online and time is trusted. It reads one snapshot
 * of the manager's status and acts only on an ActiveEvent that already has a result. On victory it
 * grants the event's prize, then records a finished event in analytics, and finally asks the
 * manager to complete the event. Any failed check returns before granting, tracking or completing.
 */
package app.obratra.usecase

import app.analytics.AnalyticsTracker
import app.file.InternetObserver
import app.obratra.ObraTraResult
import app.obratra.ObraTraStatus
import app.timesync.TrustedTimeManager
import analytics.events.trackNorlaTixEventFinished
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.norlatix.rush.data.ObraTraManager
import time.week.NorlaTixType
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class CompleteObraTraUseCase @Inject constructor(
    private val obraTraManager: ObraTraManager,
    private val bonusController: ProductBonusController,
    private val analytics: AnalyticsTracker,
    private val internetObserver: InternetObserver,
    private val trustedTimeManager: TrustedTimeManager,
) {

    suspend operator fun invoke(eventId: String) {
        // The connectivity value is read once; when offline, the call ends and the event stays
        // uncompleted.
        if (!internetObserver.isConnected().value) {
            return
        }
        if (!trustedTimeManager.isTimeTrustedSync()) { return }
        // first() takes a single snapshot of the status flow instead of collecting it.
        val actualState = obraTraManager.status.first()
        val activeEvent = actualState?.events?.firstOrNull { it.eventId == eventId } as? ObraTraStatus.ObraTraEvent.ActiveEvent

        // Events that are not active, and active ones without a result yet, are left untouched.
        if (activeEvent == null || activeEvent.result == null) return

        // Grant bonuses for victory
        if (activeEvent.result == ObraTraResult.Victory) {
            activeEvent.prize?.let { prize ->
                val bonusSource = BonusSource(BonusSource.PurchaseSourceType.ObraTra)
                // Only refill waiting is switched off; every other refill setting keeps its
                // default.
                bonusController.grantBonus(prize, bonusSource, RefillParams.default().copy(
                    waitRefillAllowance = false
                ))
            }
        }

        // Track completion
        analytics.trackNorlaTixEventFinished(
            norlaTixType = NorlaTixType.Rush,
            success = activeEvent.result == ObraTraResult.Victory
        )

        // A defeat is completed too, just without a prize.
        obraTraManager.completeEvent(eventId)
    }
}
