package app.login.playgames

import kotlinx.coroutines.CancellationException

/**
 * Like runCatching, for suspending blocks: a failure becomes a failed Result, but cancellation is
 * rethrown so the caller's coroutine still stops.
 */
inline fun <R> runSuspendCatching(block: () -> R): Result<R> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
