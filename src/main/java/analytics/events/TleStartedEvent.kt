/*
 * A function object that fills a TLE started event. It sets waitLevelStartForGandalf and puts the
 * category key as "Source". Only for Short categories does it also add the started count and the
 * type id.
 */
package analytics.events

import app.analytics.AnalyticEvent
import app.analytics.AnalyticsTracker
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType

class TleStartedEvent(
    val tracker: AnalyticsTracker,
    val tleType: TleType,
    val source: TleCategoryKey,
    val waitLevelStart: Boolean
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Throws ClassCastException if the argument is not an AnalyticEvent.
        val event = p1 as AnalyticEvent
        event.waitLevelStartForGandalf = waitLevelStart
        event.put("Source", source.key)
        if (tleType.category == TleCategory.Short) {
            val startedCount = tracker.generalPrefs.countOfStartedEvents(tleType).get()
            // The stored value is cast to Number, so any numeric type becomes an Int.
            event.put("Number", (startedCount as Number).toInt())
            event.put("Id", tleType.id)
        }
        return Unit
    }
}
