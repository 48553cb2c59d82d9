/*
 * Tracks CounterKind scopes over an LtoCounterStore, which the base class uses as its
 * CounterStorage. Each bulk call changes all four scopes of one event.
 */
package counters

import lto.LtoCounterStore

class CounterTracker(storage: LtoCounterStore) :
    CounterTrackerBase<CounterKind>(storage) {

    override fun decrementAll(event: String) {
        CounterKind.entries.forEach { counter ->
            decrement(counter, event)
        }
    }

    override fun incrementAll(event: String) {
        CounterKind.entries.forEach { counter ->
            increment(counter, event)
        }
    }
}
