/*
 * Lets dispatched blocks start nested work on the async dispatcher, each in its own supervisor
 * scope.
 */
package async.dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async

internal class DispatcherScope(val asyncDispatcher: CoroutineDispatcher) {

    fun <T> async(block: suspend () -> T): DeferredValue<T> {
        return DeferredValue(asyncDispatcher.scope().async { block() })
    }
}
