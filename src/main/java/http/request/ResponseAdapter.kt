package http.request

import http.content.OutgoingContent
import http.protocol.Headers
import http.protocol.HttpStatusCode
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext

/**
 * Interface to convert [ResponseData] to custom data.
 */
public interface ResponseAdapter {
    /**
     * Convert [ResponseData] to custom data.
     */
    public fun adapt(
        data: ResponseData,
        status: HttpStatusCode,
        headers: Headers,
        responseBody: ByteReadChannel,
        outgoingContent: OutgoingContent,
        callContext: CoroutineContext
    ): Any?
}
