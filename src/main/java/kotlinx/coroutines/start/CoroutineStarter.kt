package kotlinx.coroutines.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Starts the given block as a cancellable coroutine.
 * Exceptions thrown while starting are reported to [completion] and rethrown.
 */
internal fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) {
    runSafely(completion) {
        // The coroutine is created unintercepted and then intercepted, so its first step runs
        // through the context's dispatcher; a cancellable resume lets a cancellation before that
        // first step take effect.
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    }
}

/**
 * Starts the given block with [receiver] as a cancellable coroutine.
 * Exceptions thrown while starting are reported to [completion] and rethrown.
 */
internal fun <R, T> (suspend (R) -> T).startCoroutineCancellable(
    receiver: R, completion: Continuation<T>
) {
    runSafely(completion) {
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))
    }
}

/**
 * Resumes an already created coroutine in a cancellable way.
 * Exceptions thrown while resuming are reported to [fatalCompletion] and rethrown.
 */
internal fun Continuation<Unit>.startCoroutineCancellable(fatalCompletion: Continuation<*>) {
    runSafely(fatalCompletion) {
        // The continuation already exists, so only interception and the cancellable first resume
        // are needed here.
        intercepted().resumeCancellableWith(Result.success(Unit))
    }
}

/**
 * Runs given block, reporting any exception thrown by it to [fatalCompletion] and rethrowing it.
 */
internal inline fun runSafely(fatalCompletion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        resumeWithExceptionAndThrow(fatalCompletion, e)
    }
}

/**
 * Unwraps the cause of a [DispatchException], resumes [continuation] with it as a failure
 * and then re-throws it.
 */
@PublishedApi
internal fun resumeWithExceptionAndThrow(continuation: Continuation<*>, exception: Throwable): Nothing {
    // A DispatchException wraps a failure raised by the dispatcher, so both the continuation and
    // the caller get the wrapped cause rather than the wrapper.
    val cause = if (exception is DispatchException) {
        exception.cause
    } else {
        exception
    }
    // The continuation is resumed before the throw, so it sees the failure even if the caller
    // swallows the rethrown exception.
    continuation.resumeWith(Result.failure(cause))
    throw cause
}
