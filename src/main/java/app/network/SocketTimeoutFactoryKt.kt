/*
 * Creates a SocketTimeoutException with a message and attaches any cause through initCause.
 */
package app.network

import java.net.SocketTimeoutException

fun SocketTimeoutException(
    message: String,
    cause: Throwable? = null
): SocketTimeoutException {
    return SocketTimeoutException(message).apply {
        initCause(cause)
    }
}
