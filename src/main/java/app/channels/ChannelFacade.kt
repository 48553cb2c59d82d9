/*
 * Declares the producer-side view of a channel: a sending endpoint that is also a coroutine scope.
 * It re-declares the ChannelSender members (send, trySend, close, onSend, invokeOnClose) so one
 * implementer can expose them alongside its coroutine context.
 */
package app.channels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.selects.SelectClause2
import kotlin.coroutines.CoroutineContext

public interface ChannelFacade<E> : ChannelSender<E>, CoroutineScope {
    public val channel: ChannelSender<E>
    public override val coroutineContext: CoroutineContext
    public override fun invokeOnClose(handler: (cause: Throwable?) -> Unit)
    public override val isClosedForSend: Boolean
    public override val onSend: SelectClause2<E, ChannelSender<E>>

    @Deprecated(
        message = "Deprecated in the favour of 'trySend' method",
        replaceWith = ReplaceWith("trySend(element).isSuccess"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Calling offer is a compile error that points to trySend; the body only forwards to the
     * inherited default.
     */
    @Suppress("DEPRECATION_ERROR")
    public override fun offer(element: E): Boolean = super.offer(element)

    public override suspend fun send(element: E)
    public override fun trySend(element: E): ChannelResult<Unit>
    public override fun close(cause: Throwable?): Boolean
}
