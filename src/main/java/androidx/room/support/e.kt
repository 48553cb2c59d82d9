package androidx.room.support

import app.analytics.AnalyticEvent

/**
 * An event's one flag; kind is the one its caller passes (3: the company video froze, 4: the
 * levels etag was empty, 8: the Norlatix event was won).
 */
class e(
    @JvmField val value: Boolean,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val event = p1 as AnalyticEvent
        when (kind) {
            3 -> event.put("Freezed", value)
            4 -> event.put("Empty", value)
            else -> event.put("Success", value)
        }
        return Unit
    }
}
