package analytics.sync

import com.talvotix.sdk.analytics.events.EventModel

internal class EnqueueEventsCallback(
    private val handler: EventUploader<EventModel>
) : (List<EventModel>) -> Unit {

    override fun invoke(newEvents: List<EventModel>) {
        // add the events to pending events
        handler.pendingEvents.addAll(newEvents)
        // enable syncing automatically
        handler.syncEnabled.set(true)
        // upload the pending events
        handler.fetchTokenAndUpload(force = true)
    }
}
