/*
 * Holds the shared read, write and reset logic for every tracker. Each value is addressed by an
 * event string plus the CounterKey's key. Increment and decrement read the value through getValue
 * and then write it back, so each makes two storage calls. Subclasses only supply the bulk
 * operations over their enum's entries.
 */
package counters

import com.talvotix.sdk.core.storage.CounterStorage
import kotlin.math.max

abstract class CounterTrackerBase<T : CounterKey>(
    @JvmField val storage: CounterStorage
) {
    fun getValue(event: String, counter: T): Int {
        return storage.getCounter(event, counter.key)
    }

    fun increment(counter: T, event: String) {
        val value = getValue(event, counter)
        storage.setCounter(event, counter.key, value + 1)
    }

    fun decrement(counter: T, event: String) {
        val value = getValue(event, counter)
        // The value is clamped at zero, so decrementing a counter that holds 0 writes 0 again
        // rather than -1.
        storage.setCounter(event, counter.key, max(0, value - 1))
    }

    fun reset(counter: T, event: String) {
        storage.reset(event, counter.key)
    }

    fun resetAll(counter: T) {
        storage.resetAll(counter.key)
    }

    /**
     * The value is written without the zero floor that decrement applies.
     */
    fun setValue(event: String, counter: T, value: Int) {
        storage.setCounter(event, counter.key, value)
    }

    abstract fun decrementAll(event: String)

    abstract fun incrementAll(event: String)
}
