package app.login.playgames

import kotlin.coroutines.cancellation.CancellationException

/**
 * runCatching for suspending blocks: a failure becomes a failed Result, but cancellation still
 * propagates.
 */
suspend inline fun <R> runSuspendCatching(crossinline block: suspend () -> R): Result<R> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
