/*
 * Runs disableAllNetworks on an analytics event first, then sets isFirebaseEnabled to true.
 */
package analytics.events

import app.analytics.AnalyticEvent

object FirebaseOnlyConfig : (AnalyticEvent) -> Unit {

    override fun invoke(event: AnalyticEvent) {
        event.disableAllNetworks()
        event.isFirebaseEnabled = true
    }

}
