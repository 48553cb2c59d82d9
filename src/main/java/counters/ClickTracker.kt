/*
 * Applies one change to every ClickCounter scope of a single event. Each entry goes through the
 * base class read-then-write step, so global, version and session clicks move together.
 */
package counters

import com.talvotix.sdk.core.storage.CounterStorage

class ClickTracker(storage: CounterStorage) :
    CounterTrackerBase<ClickCounter>(storage) {

    override fun decrementAll(event: String) {
        ClickCounter.entries.forEach { counter ->
            decrement(counter, event)
        }
    }

    override fun incrementAll(event: String) {
        ClickCounter.entries.forEach { counter ->
            increment(counter, event)
        }
    }

}
