/*
 * Sealed errors for service calls: an HTTP status code with an optional error body, a network
 * failure, or an unknown failure.
 */
package io.oblatec.internal.error2

import okhttp3.ResponseBody

internal sealed class ServiceError(cause: Throwable? = null) : Throwable(cause) {

    /**
     * No Throwable cause is set here, so the code and body are the only detail.
     */
    data class ServerError(val code: Int, val errorBody: ResponseBody?) : ServiceError()

    data class NetworkError(val errorCause: Throwable) : ServiceError(errorCause)

    data class UnknownError(val errorCause: Throwable? = null) : ServiceError(errorCause)
}
