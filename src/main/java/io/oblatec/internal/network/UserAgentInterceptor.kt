/*
 * Singleton OkHttp interceptor that sets a User-Agent header taken from DeviceInfo2 on each
 * request and turns any exception from the rest of the chain into a synthetic response instead of
 * rethrowing it.
 */
package io.oblatec.internal.network

import io.oblatec.internal.logging.Timber
import io.oblatec.internal.timer.DeviceInfo2

import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

internal object UserAgentInterceptor : Interceptor {
    /**
     * The try covers reading the user agent as well as the call, so a failure there is also
     * caught.
     */
    override fun intercept(chain: Interceptor.Chain): Response = try {
        chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", DeviceInfo2.instance.getUserAgentString())
                .build(),
        )
    } catch (e: Exception) {
        Timber.w(e)

        // Synthetic response: 901 for connectivity and I/O failures, 900 for anything else.
        Response.Builder()
            .code(
                when (e) {
                    is SocketException,
                    is SocketTimeoutException,
                    is UnknownHostException,
                    is IOException,
                    -> 901
                    else -> 900
                },
            )
            .message("")
            .protocol(Protocol.HTTP_1_1)
            .request(chain.request())
            .body(ResponseBody.create(null, "{}"))
            .build()
    }
}
