package app.prinovio

import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

fun <T : Any> Single<T>.retryWithDelay(maxRetry: Int, delayMs: Long) = retryWhen { errorFlowable ->
    val retryAttempts = AtomicInteger()
    // Each error resubscribes after delayMs; once maxRetry errors are counted, the handler
    // completes.
    errorFlowable
        .takeWhile { _ -> retryAttempts.getAndIncrement() < maxRetry }
        .delay(delayMs, TimeUnit.MILLISECONDS)

}
