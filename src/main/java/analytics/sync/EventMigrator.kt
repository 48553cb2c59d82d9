package analytics.sync

import android.annotation.SuppressLint
import android.content.Context
import com.talvotix.sdk.analytics.events.EventModel
import l20.k0_2
import o20.a_2.mainThread
import w40.subscribeBy
import x40.b_2.io

internal class EventMigrator(
    private val context: Context,
    val eventHandlers: HashMap<EventType, EventUploader<*>>
) {
    private val storageLazy = lazy { EventStorage(context) }

    @SuppressLint("CheckResult")
    fun migrate() {
        // Moves events from EventStorage into each handler by type key. The whole storage is then
        // reset, so types without a handler lose their events.
        k0_2.fromCallable {
            storageLazy.value.getEvents()
        }.subscribeOn(io()).observeOn(mainThread()).subscribeBy(onSuccess = { eventsMap ->
            eventHandlers.forEach { (eventType, handler) ->
                val events = eventsMap.eventsByModel(eventType.key)
                if (!events.isNullOrEmpty()) {
                    // Relies on each handler being registered under its own event type's key.
                    @Suppress("UNCHECKED_CAST")
                    (handler as? EventUploader<EventModel>)?.handleEvents(events)
                }
            }

            storageLazy.value.reset()
        })
    }
}
