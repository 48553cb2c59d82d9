/*
 * Base class for billing tasks. It holds the engine and a cancel flag that is set on the main
 * thread, and its start only logs the concrete task's class name.
 */
package billing2

import androidx.annotation.MainThread
import app.lambdas.BillingEngine
import logging.ErrorLogger

open class BillingTask<Result>(val billingEngine: BillingEngine) {

    private var canceled = false

    @MainThread
    fun cancel() {
        canceled = true
    }

    fun isCanceled(): Boolean = canceled

    @MainThread
    open fun start(callback: ((Result) -> Unit)? = null) {
        ErrorLogger.d("Starting billing task: ${javaClass.simpleName}")
    }
}
