package rx.coroutines

import kotlinx.coroutines.Job

/**
 * Cancelling this subscription cancels the wrapped Job and does nothing else.
 */
internal class JobSubscription(
    private val job: Job
) : u30.f {
    override fun cancel() {
        job.cancel()
    }
}
