/*
 * Stores appended lines in a RingBuffer for each tag, created on first use. Every public call
 * holds the same lock and turns failures into null or no-op. Draining removes a tag's buffer and
 * returns its bytes as a stream, so the next append starts a new buffer.
 */
package io.bidmachine.analytics.internal.logcat

import java.io.ByteArrayInputStream
import java.io.InputStream

class StreamCache(
    private val capacity: Int = DEFAULT_CAPACITY
) {

    private val buffers: MutableMap<String, RingBuffer> = mutableMapOf()
    private val lock = Object()

    // =========================================================
    // region Public
    // =========================================================

    fun drainStream(tag: String): InputStream? = synchronized(lock) {
        runCatching {
            // Because the buffer is removed, a second drain of the same tag returns null until new
            // lines arrive.
            val buffer = buffers.remove(tag)
            buffer?.let { BufferBytes.toByteArray(it) }
        }
            .getOrNull()
            ?.let { ByteArrayInputStream(it) }
    }

    /**
     * Returns null for an unknown tag, a null timestamp or a thrown error.
     */
    fun lastTimestamp(tag: String): String? = synchronized(lock) {
        runCatching {
            buffers[tag]?.lastTimestamp()?.toString()
        }.getOrNull()
    }

    fun append(tag: String, line: String) {
        synchronized(lock) {
            runCatching {
                buffers.getOrPut(tag) { newBuffer() }.append(line)
            }
        }
    }
    // endregion

    // =========================================================
    // region Private
    // =========================================================

    private fun newBuffer(): RingBuffer = RingBuffer(capacity / 2, capacity)
    // endregion

    private companion object {
        // This is 2,097,152, so newBuffer passes 1,048,576 as the first argument and 2,097,152 as
        // the second.
        const val DEFAULT_CAPACITY = 2 * 1024 * 1024
    }
}
