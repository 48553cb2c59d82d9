/*
 * Adapts a suspend block to an RxJava Completable: each subscribe builds a
 * CompletableSubscriberCoroutine on a context derived from the given one, links the emitter's
 * cancellation to it through JobSubscription, and starts the block with that coroutine as
 * receiver.
 */
package rx.coroutines

import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.newCoroutineContext

/**
 * Each subscription runs [block] in a new coroutine; disposing the subscription cancels it.
 */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
internal class CompletableSubscribeAction(
    private val context: CoroutineContext,
    private val block: suspend CoroutineScope.() -> Unit
) : CompletableOnSubscribe {
    override fun subscribe(subscriber: CompletableEmitter) {
        val coroutine = CompletableSubscriberCoroutine(GlobalScope.newCoroutineContext(context), subscriber)
        // The cancellable is set before the start, so a dispose while the block runs reaches the
        // coroutine.
        subscriber.setCancellable(JobSubscription(coroutine))
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    }
}
