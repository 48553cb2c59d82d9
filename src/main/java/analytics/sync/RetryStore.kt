package analytics.sync

import android.content.Context
import com.talvotix.sdk.analytics.events.EventModel
import com.talvotix.sdk.utils.FileStorage

/**
 * Events of one type that are not uploaded yet, kept in a file until they are.
 */
class RetryStore<T : EventModel>(context: Context, eventType: EventType) :
    FileStorage(context, "events", eventType.key) {

    fun getEvents(eventClass: Class<T>): List<T> = loadList(eventClass)

    fun loadEvents(eventClass: Class<T>): List<T> = loadList(eventClass)

    /**
     * Adds one event to those already stored.
     */
    fun store(event: T) {
        val eventClass = event.javaClass
        saveList(loadList(eventClass) + event, eventClass)
    }
}
