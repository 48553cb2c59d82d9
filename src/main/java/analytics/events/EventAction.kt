package analytics.events

import app.analytics.AnalyticEvent

/**
 * An action an event reports; its key goes under the "Action" parameter.
 */
interface EventAction {
    val key: String
}

fun AnalyticEvent.putAction(action: EventAction) {
    put("Action", action.key)
}
