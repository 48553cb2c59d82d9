/*
 * Adapts a cancellable continuation that awaits a ChannelResult into a Waiter, passing
 * segment-slot cancellation registration straight to that continuation.
 */
package app.channels

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Waiter
import kotlinx.coroutines.internal.Segment

class ContinuationWaiter<E>(
    @JvmField val continuation: CancellableContinuationImpl<ChannelResult<E>>
) : Waiter {
    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        continuation.invokeOnCancellation(segment, index)
    }
}
