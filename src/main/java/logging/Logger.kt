package logging

import timber.log.Timber

/**
 * The app's short log calls: a plain line, an error with its cause, and the Timber tree to log on,
 * untagged or under a tag.
 */
object Logger {

    fun timber(): Timber.Tree = Timber.Forest

    fun tag(tag: String): Timber.Tree = Timber.tag(tag)

    fun log(message: String) = Timber.d(message)

    fun error(throwable: Throwable, message: String) = Timber.e(throwable, message)
}
