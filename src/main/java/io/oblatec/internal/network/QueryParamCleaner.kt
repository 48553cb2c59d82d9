/*
 * OkHttp interceptor that rewrites each outgoing request's URL before passing the request on down
 * the chain.
 */
package io.oblatec.internal.network

import java.io.IOException

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

// Drops query parameters whose value is missing or empty.
internal class QueryParamCleaner : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val originalUrl = request.url()

                val newUrlBuilder: HttpUrl.Builder = originalUrl.newBuilder()

                // Names come from the unchanged original URL while removals go to a separate
                // builder, so removing does not disturb the loop.
                for (paramName in originalUrl.queryParameterNames()) {
                    // Only the first value for a name is read, so "?a=&a=1" or a bare "?a" drops
                    // every "a".
                    val paramValue = originalUrl.queryParameter(paramName)

                    if (paramValue == null || paramValue.isEmpty()) {
                        newUrlBuilder.removeAllQueryParameters(paramName)
                    }
                }

                // Only the URL changes; method, headers and body are copied from the original
                // request.
                return chain.proceed(request.newBuilder().url(newUrlBuilder.build()).build())
            }
}
