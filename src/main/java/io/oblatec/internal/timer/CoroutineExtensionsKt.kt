/*
 * Coroutine helpers: a fire-and-forget launcher on the IO dispatcher, and a mutex lock that always
 * attempts to unlock.
 */
package io.oblatec.internal.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Each call builds a new scope that no lifecycle owns, so the returned Job is the only way to
 * cancel it.
 */
internal fun launch(block: suspend CoroutineScope.() -> Unit): Job = CoroutineScope(Dispatchers.IO).launch {
    block()
}

inline suspend fun <T> Mutex.withLockSafe(
    owner: Any? = null,
    action: () -> T,
): T {
    lock(owner)
    return try {
        action()
    } finally {
        // Unlock errors are swallowed so that they never replace the result or exception of
        // action.
        runCatching { unlock(owner) }
    }
}
