@file:JvmName("q_2")

package androidx.compose.runtime

import kotlin.coroutines.CoroutineContext

// Every frame clock is keyed by the shared MonotonicFrameClock key.
fun a(clock: MonotonicFrameClock): CoroutineContext.Key<*> {
    return MonotonicFrameClock.Key
}

/**
 * Returns the same key as a, whatever clock is passed.
 */
fun b(clock: MonotonicFrameClock): CoroutineContext.Key<*> {
    return a(clock)
}
