/*
 * Applies one change to all three RewardCounter scopes of a single event through the base class
 * read-then-write steps.
 */
package counters

import com.talvotix.sdk.core.storage.CounterStorage

class RewardTracker(storage: CounterStorage) :
    CounterTrackerBase<RewardCounter>(storage) {

    override fun decrementAll(event: String) {
        RewardCounter.entries.forEach { counter ->
            decrement(counter, event)
        }
    }

    override fun incrementAll(event: String) {
        RewardCounter.entries.forEach { counter ->
            increment(counter, event)
        }
    }
}
