/*
 * Wraps a Deferred so that callers can only await its result.
 */
package async.dispatcher

import kotlinx.coroutines.Deferred

internal class DeferredValue<out T>(job: Deferred<T>) {
    private val deferred = job

    suspend fun await(): T = deferred.await()
}
