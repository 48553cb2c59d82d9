/*
 * Runs disableAllNetworks on an analytics event first, then sets isAdjustEnabled to true.
 */
package analytics.events

import app.analytics.AnalyticEvent

object AdjustOnlyConfig : (AnalyticEvent) -> Unit {

    override fun invoke(event: AnalyticEvent) {
        event.disableAllNetworks()
        event.isAdjustEnabled = true
    }

}
