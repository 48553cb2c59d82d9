/*
 * Reports a coroutine's outcome to an RxJava CompletableEmitter. Normal completion calls
 * onComplete, while cancellation or failure goes to tryOnError. Anything the emitter cannot take
 * is routed through handleUndeliverableException.
 */
package rx.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
internal class CompletableSubscriberCoroutine(
    parentContext: CoroutineContext,
    private val subscriber: io.reactivex.rxjava3.core.CompletableEmitter
) : AbstractCoroutine<Unit>(parentContext, initParentJob = false, active = true) {

    /**
     * tryOnError returns false once the emitter is disposed, so the cause falls through to
     * undeliverable handling.
     */
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        try {
            if (subscriber.tryOnError(cause)) return
        } catch (e: Throwable) {
            // Keep the exception from subscriber.tryOnError from getting lost
            cause.addSuppressed(e)
        }
        handleUndeliverableException(cause, context)
    }

    override fun onCompleted(value: Unit) {
        try {
            subscriber.onComplete()
        } catch (e: Throwable) {
            // Unhandled exception
            handleUndeliverableException(e, context)
        }
    }
}
