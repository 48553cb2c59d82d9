package rx.coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/**
 * **Cancellation note**: This function considers [CancellationException] as a normal cancellation mechanism
 * and does nothing with the given [throwable]. It means that if [CancellationException] is
 * thrown into the subscription function, it will **NOT** be delivered to [RxJavaPlugins.onError] method.
 */
@OptIn(InternalCoroutinesApi::class)
internal fun handleUndeliverableException(throwable: Throwable, context: CoroutineContext) {
    if (throwable is CancellationException) return // Nothing to do, cancellation is normal here
    // If RxJavaPlugins.onError throws, that failure is added as suppressed, and the original goes to the
    // coroutine exception handler.
    try {
        io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(throwable)
    } catch (t2: Throwable) {
        throwable.addSuppressed(t2)
        handleCoroutineException(context, throwable)
    }
}
