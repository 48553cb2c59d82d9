package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Added after RequestInterceptor to the SDK's OkHttp client; hands each response back.
 */
class ResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request())
}
