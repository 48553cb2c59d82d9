/*
 * Runs a suspending block directly in the caller's thread without dispatching, and settles the
 * outcome synchronously when the block does not suspend. runUndispatchedOrReturn completes a scope
 * coroutine and returns either its value or COROUTINE_SUSPENDED. The two wrappers fix whether a
 * timeout of that coroutine throws. startCoroutineUndispatched instead delivers the outcome to a
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts [block] undispatched in the current thread with [coroutine] as its completion and returns
 * its result, or [COROUTINE_SUSPENDED] if it suspended or the coroutine still waits for its children.
 * When [shouldThrow] is false, a timeout of this very coroutine returns the block's own result
 * instead of throwing the timeout exception.
 */
@PublishedApi
internal fun <T, R> runUndispatchedOrReturn(
    coroutine: ScopeCoroutine<T>,
    shouldThrow: Boolean,
    receiver: R,
    block: ( suspend (R) -> T )
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: DispatchException) {
        // A DispatchException wraps the real failure. The coroutine is completed with that cause,
        // and the cause is thrown to the caller immediately instead of being returned.
        val cause = e.cause
        val result = CompletedExceptionally(cause, handled = false)
        coroutine.makeCompleting(result)
        throw cause
    } catch (e: Throwable) {
        CompletedExceptionally(e, handled = false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.makeCompletingOnce(result)
    // The coroutine is still waiting for its children, so its outcome arrives later and the caller
    // sees a suspension.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    coroutine.afterCompletionUndispatched()
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // A TimeoutCancellationException raised for this very coroutine is swallowed only when
        // shouldThrow is false. In that case the block's own result is returned, or its own
        // exception is rethrown.
        if (shouldThrow || !(cause is TimeoutCancellationException && cause.coroutine === coroutine)) throw state.cause
        if (result is CompletedExceptionally) throw result.cause
        return result
    } else {
        return state.unboxState()
    }
}

@PublishedApi
internal fun <T, R> startUndispatchedOrReturn(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: ( suspend (R) -> T)
): Any? = runUndispatchedOrReturn(coroutine, true, receiver, block)

@PublishedApi
internal fun <T, R> startUndispatchedOrReturnIgnoreTimeout(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: ( suspend (R) -> T)
): Any? = runUndispatchedOrReturn(coroutine, false, receiver, block)

/**
 * Runs given [block] uninterceptedly right in the current thread and coroutine's state.
 */
internal fun <R, T> startCoroutineUndispatched(
    block: (suspend (R) -> T),
    receiver: R,
    completion: Continuation<T>,
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = actualCompletion.context
        // Thread-context elements are installed for the synchronous first run and restored in
        // finally, even if the block throws.
        val threadContextState = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, threadContextState)
        }
    } catch (e: Throwable) {
        // A failure during startup is resumed into the completion instead of being thrown. A
        // DispatchException is first unwrapped to its cause.
        val cause = if (e is DispatchException) e.cause else e
        actualCompletion.resumeWith(Result.failure(cause))
        return
    }

    // A block that suspended will resume the completion later by itself, so only an immediate
    // result is delivered here.
    if (result !== COROUTINE_SUSPENDED)
        actualCompletion.resumeWith(Result.success(result as T))
}
