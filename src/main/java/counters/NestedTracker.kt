/*
 * Applies one change to all four NestedCounter scopes of a single event, activation included,
 * through the base class read-then-write steps.
 */
package counters

import com.talvotix.sdk.core.storage.CounterStorage

class NestedTracker (storage: CounterStorage) : CounterTrackerBase<NestedCounter>(storage) {
    override fun decrementAll(event: String) {
        NestedCounter.entries.forEach { counter ->
            decrement(counter, event)
        }
    }

    override fun incrementAll(event: String) {
        NestedCounter.entries.forEach { counter ->
            increment(counter, event)
        }
    }

}
