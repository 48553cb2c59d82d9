/*
 * Splits one log line into a timestamp, level, tag and message.
 */
package io.bidmachine.analytics.internal.logcat

import java.text.ParseException

class LogcatParser {

    data class LogEntry(
        val timestamp: Long,
        val tag: String,
        val level: String,
        val message: String
    ) {
        /**
         * Calling super here replaces the data-class generated text with Any's default, so no
         * field values are printed.
         */
        override fun toString(): String = super.toString()
    }

    /**
     * For example, "01-02 03:04:05.678 D/Net(  42): ok" gives level D, tag Net and message ok, and
     * the id 42 is dropped.
     */
    private val pattern = Regex("^(\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}) ([A-Z])\\/(\\S+)\\(\\s*(\\d+)\\): (.*)$")
    private val timestampParser = TimestampParser()

    @Throws(ParseException::class)
    fun parse(line: String): LogEntry? {
        val result = pattern.find(line) ?: return null
        val (timestampStr, level, tag, _, message) = result.destructured
        // If TimestampParser returns null, the timestamp becomes 0.
        val timestamp = timestampParser.parse(timestampStr) ?: 0L
        return LogEntry(timestamp, tag, level, message)
    }

    companion object
}
