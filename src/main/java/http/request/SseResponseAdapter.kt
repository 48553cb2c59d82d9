/*
 * Decides whether a response to an SSE request becomes an SseResponseData that wraps the request's
 * SSE content and the body channel. Only first connections are handled, and only when the status
 * is 200 with an event-stream content type, or 204.
 */
package http.request

import http.content.OutgoingContent
import http.protocol.ContentType
import http.protocol.Headers
import http.protocol.HttpHeaders
import http.protocol.HttpStatusCode
import http.sse.SseOutgoingContent
import http.sse.SseResponseData
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext

internal class SseResponseAdapter : ResponseAdapter {
    override fun adapt(
        data: ResponseData,
        status: HttpStatusCode,
        headers: Headers,
        responseBody: ByteReadChannel,
        outgoingContent: OutgoingContent,
        callContext: CoroutineContext
    ): Any? {
        // A missing Content-Type header gives null, so only a 204 status can still match.
        val contentType = headers[HttpHeaders.ContentType]?.let { ContentType.parse(it) }
        // Reconnection requests and non-SSE requests get null here.
        return if (SseRequests.isSseRequest(data) && !SseRequests.isSseReconnectionRequest(data)) {
            // Parameters are removed before comparing, so "text/event-stream; charset=utf-8" also
            // matches.
            if ((status == HttpStatusCode.OK && contentType?.withoutParameters() == ContentType.Text.EventStream)
                || status == HttpStatusCode.NoContent) {
                SseResponseData(outgoingContent as SseOutgoingContent, responseBody)
            } else {
                null
            }
        } else null
    }
}
