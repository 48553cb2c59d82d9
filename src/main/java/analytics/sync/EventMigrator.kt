/*
 * Reads events saved in EventStorage on an io thread. On the main thread, it passes each
 * registered type's events to that type's uploader and then clears the storage.
 */
package analytics.sync

import android.annotation.SuppressLint
import android.content.Context
import com.talvotix.sdk.analytics.events.EventModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers.io

internal class EventMigrator(
    private val context: Context,
    val eventHandlers: HashMap<EventType, EventUploader<*>>
) {
    private val storageLazy = lazy { EventStorage(context) }

    @SuppressLint("CheckResult")
    fun migrate() {
        Single.fromCallable {
            storageLazy.value.getEvents()
        }.subscribeOn(io()).observeOn(mainThread()).subscribeBy(onSuccess = { eventsMap ->
            eventHandlers.forEach { (eventType, handler) ->
                val events = eventsMap.eventsByModel(eventType.key)
                // Types with nothing stored are skipped, so no handler receives an empty list.
                if (!events.isNullOrEmpty()) {
                    // Generics are erased, so this cast does not check the element type of the
                    // events.
                    @Suppress("UNCHECKED_CAST")
                    (handler as? EventUploader<EventModel>)?.handleEvents(events)
                }
            }

            storageLazy.value.reset()
        })
    }
}
