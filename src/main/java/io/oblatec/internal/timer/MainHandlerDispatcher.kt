/*
 * Coroutine dispatcher that runs blocks on the main looper through a Handler. The plain form
 * always posts; the immediate form runs a block inline when the caller is already on the handler's
 * looper and posts it otherwise.
 */
package io.oblatec.internal.timer

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

internal class MainHandlerDispatcher(
    private val invokeImmediately: Boolean,
    private val handler: Handler = Handler(Looper.getMainLooper()),
) : MainCoroutineDispatcher() {

    private val immediateLazy: Lazy<MainHandlerDispatcher>

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (isDispatchNeeded(context)) {
            // If posting fails, retry at the front of the queue
            val posted = handler.post(block)
            if (!posted) {
                handler.postAtFrontOfQueue(block)
            }
        } else {
            block.run()
        }
    }

    override val immediate: MainHandlerDispatcher get() = immediateLazy.value

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return !invokeImmediately || Looper.myLooper() != handler.looper
    }

    init {
        immediateLazy = lazy {
            // An immediate instance is its own immediate; a plain one lazily builds a single
            // immediate twin that shares the same handler.
            if (invokeImmediately) this else MainHandlerDispatcher(true, handler)
        }
    }
}
