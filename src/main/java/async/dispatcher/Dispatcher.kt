/*
 * Runs suspend blocks on the async dispatcher and plain blocks on the main dispatcher, returning a
 * DispatchResult before the work finishes. dispatch and dispatchWithTimeout both go through
 * runAsyncScope, which gives the block a DispatcherScope for nested async work and stores the
 * block's value or exception in the result. dispatchWithTimeout also cancels the work once the
 * timeout elapses.
 */
package async.dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

internal open class Dispatcher(mainDispatcher: CoroutineDispatcher, asyncDispatcher: CoroutineDispatcher) {

    /**
     * limitedParallelism(1) lets at most one task run at a time on each dispatcher.
     */
    val mainDispatcher: CoroutineDispatcher = mainDispatcher.limitedParallelism(1)
    val asyncDispatcher: CoroutineDispatcher = asyncDispatcher.limitedParallelism(1)

    private suspend fun <T> runAsyncScope(
        block: suspend DispatcherScope.() -> T,
        result: DispatchResult<T>
    ) {
        val scope = DispatcherScope(asyncDispatcher)
        // runCatching also catches CancellationException, so a cancelled block is reported through
        // onFailure.
        val outcome = runCatching {
            block(scope)
        }
        // Assertion errors are rethrown instead of being delivered as a failure
        val error = outcome.exceptionOrNull()
        if (error is AssertionError) {
            throw error
        }
        result.setResult(outcome)
    }

    fun <T> dispatch(block: suspend DispatcherScope.() -> T): DispatchResult<T> {
        val result = DispatchResult<T>()
        asyncDispatcher.scope().launch {
            runAsyncScope(block, result)
        }
        return result
    }

    fun dispatchMain(block: () -> Unit) {
        mainDispatcher.scope().launch {
            block()
        }
    }

    fun <T> dispatchWithTimeout(
        timeout: Long,
        block: suspend DispatcherScope.() -> T
    ): DispatchResult<T> {
        val result = DispatchResult<T>()
        asyncDispatcher.scope().launch {
            // With a timeout of zero or less, withTimeoutOrNull returns at once, so the block
            // never starts and the result is never set.
            withTimeoutOrNull(timeout) {
                // Never resumed: stays suspended until the timeout cancels it, which also cancels the job
                suspendCancellableCoroutine<Unit> { continuation ->
                    val asyncJob = launch {
                        runAsyncScope(block, result)
                    }
                    continuation.invokeOnCancellation {
                        asyncJob.cancel()
                    }
                }
            }
        }
        return result
    }
}
