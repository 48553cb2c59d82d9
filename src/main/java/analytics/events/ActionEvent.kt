/*
 * Writes the action's key as the Action parameter; kind is never read.
 */
package analytics.events

import app.analytics.AnalyticEvent

class ActionEvent(val action: EventAction, val kind: Int) : (AnalyticEvent) -> Unit {
    override fun invoke(p1: AnalyticEvent) {
        p1.put("Action", action.key)
    }

}
