/*
 * Logging interface with debug, info, warning and error levels, whose default implementation
 * forwards each call to Timber.
 */
package io.oblatec.internal.log

import io.oblatec.internal.logging.Timber

@Suppress("kotlin:S6517")
internal interface Logger2 {

    fun d(message: String)
    fun i(message: String)
    fun w(message: String)
    fun e(message: String, throwable: Throwable? = null)

    class DefaultLogger : Logger2 {
        override fun d(message: String) {
            Timber.d(message)
        }

        override fun i(message: String) {
            Timber.i(message)
        }

        override fun w(message: String) {
            Timber.w(message)
        }

        override fun e(message: String, throwable: Throwable?) {
            // A non-null throwable is logged with the message; a null one logs the message alone.
            throwable?.let { Timber.e(it, message) } ?: Timber.e(message)
        }
    }
}
