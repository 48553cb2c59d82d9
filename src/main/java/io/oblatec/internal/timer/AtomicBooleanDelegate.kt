/*
 * Backs a Boolean property delegate with an AtomicBoolean, so reads and writes are atomic and
 * visible across threads.
 */
package io.oblatec.internal.timer

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KProperty

internal class AtomicBooleanDelegate(initialValue: Boolean = false) {
    private val state = AtomicBoolean(initialValue)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        return state.get()
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        state.set(value)
    }
}
