/*
 * Serializes TleAttemptMessage for tlePriorityDataStore as plain protobuf bytes; a parse failure
 * logs the stored content and the exception, then falls back to the empty message.
 */
package app.prefs2

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import logging.ErrorLogger
import app.progress.TleAttemptMessage
import java.io.InputStream
import java.io.OutputStream

object TlePrioritySerializer : Serializer<TleAttemptMessage> {
    override val defaultValue: TleAttemptMessage = TleAttemptMessage.getDefaultInstance()
    /**
     * DataStore calls this only when the file exists; a missing file yields defaultValue directly.
     */
    override suspend fun readFrom(input: InputStream): TleAttemptMessage {
        try {
            return TleAttemptMessage.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            logDataStoreFileContent("tle_priority")
            ErrorLogger.instance.logError(exception)
            return defaultValue;
        }
    }
    /**
     * Writes the whole message each time, so every update replaces the previous file content.
     */
    override suspend fun writeTo(t: TleAttemptMessage, output: OutputStream) = t.writeTo(output)
}
