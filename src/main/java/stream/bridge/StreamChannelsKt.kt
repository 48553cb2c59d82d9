/*
 * Wraps an InputStream as a ktor ByteReadChannel by turning it into a kotlinx-io source and
 * passing that source, with a coroutine context that defaults to Dispatchers.IO, to
 * SourceByteReadChannel. Both functions build the channel the same way and differ only in their
 * pool type.
 */
package stream.bridge

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.pool.ObjectPool
import java.io.InputStream
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.io.asSource

fun InputStream.toByteReadChannel(
    context: CoroutineContext = Dispatchers.IO,
    pool: ObjectPool<ByteBuffer>
): ByteReadChannel {
    return SourceByteReadChannel(asSource(), context)
}

fun InputStream.toByteReadChannelWithArrayPool(
    context: CoroutineContext = Dispatchers.IO,
    pool: ObjectPool<ByteArray> = ByteArrayPool
): ByteReadChannel {
    return SourceByteReadChannel(asSource(), context)
}
