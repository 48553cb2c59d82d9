package app.prinovio

import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

fun <T : Any> Single<T>.retryWithDelay(maxRetry: Int, delayMs: Long) = retryWhen { errorFlowable ->
    val retryAttempts = AtomicInteger()
    // Each error resubscribes after delayMs; once maxRetry errors are counted, the handler
    // signals the last error.
    errorFlowable
        .flatMap { error ->
            if (retryAttempts.getAndIncrement() < maxRetry) Flowable.timer(delayMs, TimeUnit.MILLISECONDS)
            else Flowable.error<Long>(error)
        }

}
