/*
 * Crash-reporting abstraction with free-form logs, recorded exceptions, a user identifier, and
 * custom keys overloaded for String and each primitive type.
 */
package app.analytics

interface CrashReporter {

    fun log(msg: String)

    fun postException(throwable: Throwable)

    fun setUserIdentifier(identifier: String)

    fun setCustomKey(key: String, value: String)

    fun setCustomKey(key: String, value: Int)

    fun setCustomKey(key: String, value: Long)

    fun setCustomKey(key: String, value: Float)

    fun setCustomKey(key: String, value: Double)

    fun setCustomKey(key: String, value: Boolean)
}
