/*
 * Runs a coroutine in the given scope that opens a stream through LogBuffer with arguments built
 * from the tag and copies each text line into the shared StreamCache under that tag. start and
 * stop both lock on buffer, so clearing waits until a running pump has left its block, and any
 * failure is swallowed by runCatching.
 */
package io.bidmachine.analytics.internal.logcat

import io.bidmachine.analytics.internal.utils.cmd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LogReader(
    private val cache: StreamCache,
    private val buffer: LogBuffer,
    private val scope: CoroutineScope
) {

    private var job: Job? = null

    private fun isRunning(): Boolean = job?.isActive == true

    fun start(tag: String) {
        // The old job is only cancelled here, not awaited, so the new coroutine blocks on the
        // buffer lock until the old pump exits.
        job?.cancel()
        job = scope.launch {
            synchronized(buffer) {
                runCatching {
                    // The command text is split on single spaces into arguments; a null stream
                    // skips reading, and use closes the reader however pumping ends.
                    buffer.open(tag.cmd().split(" "))?.bufferedReader()?.use { reader ->
                        pumpLines(tag, reader.lineSequence().takeWhile { isActive })
                    }
                }
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        // Because job is already null, isRunning turns false and the pump stops before its next
        // line, which releases the lock that clear needs.
        synchronized(buffer) {
            runCatching { buffer.clear() }
        }
    }

    private fun pumpLines(tag: String, lines: Sequence<String>) {
        val iterator = lines.iterator()
        while (isRunning() && iterator.hasNext()) {
            val line = iterator.next()
            cache.append(tag, line)
        }
    }

    fun interface Factory {
        fun create(): LogReader
    }
}
