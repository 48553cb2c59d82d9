/*
 * Forwards debug, warning and error logs to Timber; its properties and aliases all return the same
 * object or call the same few Timber methods.
 */
package logging

import timber.log.Timber

/**
 * The app's log: debug lines and caught errors go to the planted Timber trees.
 */
object ErrorLogger {

    /**
     * instance, logger and tree are the object itself, under three names.
     */
    val instance: ErrorLogger
        get() = this

    val logger: ErrorLogger
        get() = this

    val tree: ErrorLogger
        get() = this

    fun tag(tag: String): Timber.Tree = Timber.tag(tag)

    fun d(message: String) = Timber.d(message)

    fun debug(message: String) = d(message)

    fun w(message: String) = Timber.w(message)

    fun w(throwable: Throwable) = Timber.w(throwable)

    fun e(message: String) = Timber.e(message)

    fun e(throwable: Throwable) = Timber.e(throwable)

    fun e(throwable: Throwable, message: String) = Timber.e(throwable, message)

    fun logError(throwable: Throwable) = e(throwable)
}
