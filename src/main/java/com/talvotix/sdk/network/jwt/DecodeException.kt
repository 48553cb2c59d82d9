/*
 * A runtime exception for this JWT package that carries a message, a cause, or both.
 */
package com.talvotix.sdk.network.jwt

internal class DecodeException : RuntimeException {
    internal constructor(message: String): super(message)
    internal constructor(message: String, cause: Throwable): super(message, cause)
    internal constructor(cause: Throwable): super(cause)
}
