/*
 * Fills an analytics event with the source, the collection's key, the current counter and the
 * maximum counter; all four parameters are written on every call.
 */
package analytics.events

import app.analytics.AnalyticEvent
import app.levels.CollectionId

class CollectionCounterEvent(
    val source: String,
    val collection: CollectionId,
    val counter: Int,
    val maxCounter: Int,
) : (AnalyticEvent) -> Unit {
    override fun invoke(p1: AnalyticEvent) {
        with(p1) {
            put("Source", source)
            put("Collection", collection.key)
            put("Counter", counter)
            put("MaxCounter", maxCounter)
        }
    }
}
