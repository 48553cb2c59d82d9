/*
 * Applies one change to all four EventCounter scopes of a single event through the base class
 * read-then-write steps. One call changes the global, version, session and daily counts.
 */
package counters

import com.talvotix.sdk.core.storage.CounterStorage

class EventTracker(storage: CounterStorage) :
    CounterTrackerBase<EventCounter>(storage) {

    override fun decrementAll(event: String) {
        EventCounter.entries.forEach { counter ->
            decrement(counter, event)
        }
    }

    override fun incrementAll(event: String) {
        EventCounter.entries.forEach { counter ->
            increment(counter, event)
        }
    }

}
