package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Added first to the SDK's OkHttp client; passes each request on.
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request())
}
