/*
 * Provides a coroutine scope on OblatecSDK.OBLATEC_MAIN_THREAD_DISPATCHER whose SupervisorJob
 * keeps one failing child from cancelling its siblings or the scope.
 */
package io.oblatec.internal.coroutines

import io.oblatec.sdk.OblatecSDK
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class SdkCoroutineScope : CoroutineScope {

    val job = SupervisorJob()
    private val exceptionHandler = ScopeExceptionHandler()

    /**
     * The handler takes uncaught exceptions from launched children, so they do not reach the
     * thread's default handler.
     */
    override val coroutineContext = OblatecSDK.OBLATEC_MAIN_THREAD_DISPATCHER + job + exceptionHandler

    private class ScopeExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Uncaught exceptions are swallowed; no processing is done here.
        }
    }
}
