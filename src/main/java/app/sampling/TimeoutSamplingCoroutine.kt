/*
 * Runs a holder's executor under a time limit, yielding null if the view reference is gone or
 * execution exceeds timeoutMillis.
 */
package app.sampling

import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext

internal suspend fun timeoutSampling(timeoutMillis: Long, viewHolder: app.sampling.ViewHolder, context: CoroutineContext): SampleOutcome? {
    val state = viewHolder.view
    val executor = viewHolder.executor
    return withTimeoutOrNull(timeoutMillis) {
        val v = state.get() ?: return@withTimeoutOrNull null
        executor.execute(context, v)
    }
}
