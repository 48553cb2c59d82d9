/*
 * Reacts to a RestoredStateEvent by resetting the auth token, updating the SDK, forcing a
 * session-start event, forcing an analytics sync and then rechecking active LTO offers, in that
 * order.
 */
package sdk.facade

import lifecycle.SessionManager
import state.RestoredStateEvent

class ResetHandler(private val owner: TalvotixSdk) :
    (RestoredStateEvent) -> Unit {
    override fun invoke(value: RestoredStateEvent) {
        owner.authManager.resetToken()
        owner.update()
        SessionManager.Companion.forceSessionStartEvent()
        owner.analyticsTracker.forceSyncAnalytics()
        owner.ltoController.checkActiveOffers()
    }
}
