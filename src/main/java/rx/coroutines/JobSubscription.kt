/*
 * Adapts a coroutine Job to RxJava's Cancellable, so cancel() cancels the Job.
 */
package rx.coroutines

import kotlinx.coroutines.Job

internal class JobSubscription(
    private val job: Job
) : io.reactivex.rxjava3.functions.Cancellable {
    override fun cancel() {
        job.cancel()
    }
}
