package app.channels

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine that sends its elements to a [Channel] and closes it when it completes.
 */
@OptIn(InternalCoroutinesApi::class)
class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>
) : ChannelCoroutineBase<E>(parentContext, channel, true, true), ChannelFacade<E> {
    override val isActive: Boolean
        get() = super.isActive

    override fun onCompleted(value: Unit) {
        // Closing with no cause lets receivers drain buffered elements before they see the channel
        // as closed.
        _channel.close() // Close the underlying channel normally
    }

    /**
     * close(cause) returns false when the channel was already closed. In that case the cause would
     * otherwise be lost.
     */
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // Report the failure only if the channel did not take it and nothing else handled it
        if (!_channel.close(cause) && !handled) {
            handleCoroutineException(context, cause)
        }
    }
}
