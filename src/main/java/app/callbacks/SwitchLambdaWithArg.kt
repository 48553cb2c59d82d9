package app.callbacks

import analytics.events.FingerprintStatus
import app.analytics.AnalyticEvent

/**
 * An event's parameters from two captured values; kind is the one its caller passes (6: the
 * app-source debug event, with the fingerprint status and whether the installer was Play).
 */
data class SwitchLambdaWithArg(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val event = p1 as AnalyticEvent
        event.put("Fingerprint", (first as FingerprintStatus).name)
        (second as Boolean?)?.let { event.put("Play Store", it) }
        return Unit
    }
}
