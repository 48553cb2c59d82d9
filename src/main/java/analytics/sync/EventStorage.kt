package analytics.sync

import android.content.Context
import com.talvotix.sdk.analytics.events.EventsMap
import com.talvotix.sdk.utils.FileStorage

/**
 * The file where earlier SDK versions kept every event type together; EventMigrator moves them
 * to the per-type stores.
 */
class EventStorage(context: Context) : FileStorage(context, "analytics", "events") {

    fun getEvents(): EventsMap = loadObject(EventsMap::class.java) ?: EventsMap()
}
