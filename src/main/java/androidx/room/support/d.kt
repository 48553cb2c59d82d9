package androidx.room.support

import app.analytics.AnalyticEvent

/**
 * An event's one text parameter; kind is the one its caller passes (10: where a share went,
 * 11: why a progress sync failed, left out when there is no message).
 */
class d(
    @JvmField val value: String?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val event = p1 as AnalyticEvent
        when (kind) {
            10 -> event.put("Destination", value!!)
            else -> value?.let { event.put("Error", it) }
        }
        return Unit
    }
}
