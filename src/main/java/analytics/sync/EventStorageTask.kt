package analytics.sync

import com.talvotix.sdk.analytics.events.EventModel
import java.util.concurrent.Callable

/**
 * Loads the events from storage or saves the pending events to it, depending on the mode.
 */
internal class EventStorageTask<T : EventModel>(
    private val handler: EventUploader<T>,
    private val mode: Int
) : Callable<Any> {
    override fun call(): Any {
        // Every mode other than MODE_LOAD_EVENTS saves the pending events and returns Unit. Load
        // mode returns the stored events instead.
        if (mode != MODE_LOAD_EVENTS) {
            // Reading value creates the store on first use, in whichever thread calls this task.
            val eventStore = handler.lazyStore.value
            eventStore.saveList(handler.pendingEvents, handler.eventClass)
            return Unit
        }
        val eventStore = handler.lazyStore.value
        return eventStore.loadEvents(handler.eventClass)
    }

    companion object {
        const val MODE_LOAD_EVENTS = 0
    }
}
