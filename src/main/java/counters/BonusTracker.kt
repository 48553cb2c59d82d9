/*
 * Applies one change to every BonusCounter scope of a single event. Each entry goes through the
 * base class read-then-write step, so one call updates three stored values.
 */
package counters

import com.talvotix.sdk.core.storage.CounterStorage

class BonusTracker(storage: CounterStorage) :
    CounterTrackerBase<BonusCounter>(storage) {

    override fun decrementAll(event: String) {
        BonusCounter.entries.forEach { counter ->
            decrement(counter, event)
        }
    }

    override fun incrementAll(event: String) {
        BonusCounter.entries.forEach { counter ->
            increment(counter, event)
        }
    }

}
