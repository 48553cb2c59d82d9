/*
 * Runs a suspending block while holding the mutex, which is released when the block returns or
 * throws, and returns the block's result.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal suspend fun <T> CoroutineScope.lockedBlock(
    mutex: Mutex,
    block: suspend CoroutineScope.() -> T
): T {
    mutex.withLock {
        return block()
    }
}
