/*
 * Builds a Completable through Completable.create, which runs CompletableSubscribeAction with the
 * context and block on each subscription.
 */
package rx.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

fun rxCompletable(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): io.reactivex.rxjava3.core.Completable {
    // A context holding a Job is rejected with IllegalArgumentException. The default
    // EmptyCoroutineContext always passes this check.
    require(context[Job] == null) {
        "Completable context cannot contain job in it." +
                "Its lifecycle should be managed via Disposable handle. Had $context"
    }
    return io.reactivex.rxjava3.core.Completable.create(CompletableSubscribeAction(context, block))
}
