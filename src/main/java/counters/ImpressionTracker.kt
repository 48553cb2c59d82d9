/*
 * Applies one change to all four ImpressionCounter scopes of a single event. Each entry is read
 * and rewritten through the base class, and decrements stop at zero.
 */
package counters

import com.talvotix.sdk.core.storage.CounterStorage

class ImpressionTracker(storage: CounterStorage) :
    CounterTrackerBase<ImpressionCounter>(storage) {

    override fun decrementAll(event: String) {
        ImpressionCounter.entries.forEach { counter ->
            decrement(counter, event)
        }
    }

    override fun incrementAll(event: String) {
        ImpressionCounter.entries.forEach { counter ->
            increment(counter, event)
        }
    }

}
