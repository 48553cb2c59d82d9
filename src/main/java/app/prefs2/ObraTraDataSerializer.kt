/*
 * Reads and writes EventBatch messages as raw protobuf; an unparsable stream is logged and
 * replaced by the empty default batch.
 */
package app.prefs2

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import logging.ErrorLogger
import app.progress.EventBatch
import java.io.InputStream
import java.io.OutputStream

object ObraTraDataSerializer : Serializer<EventBatch> {
    override val defaultValue: EventBatch = EventBatch.getDefaultInstance()
    override suspend fun readFrom(input: InputStream): EventBatch {
        try {
            // parseFrom consumes the whole stream, which matches writeTo emitting a single message
            // with no length prefix.
            return EventBatch.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            logDataStoreFileContent("ft25i25fdslbdsersdgubsh4")
            ErrorLogger.instance.logError(exception)
            // Any events in the unreadable file are lost once the next update persists this empty
            // batch.
            return defaultValue;
        }
    }

    override suspend fun writeTo(t: EventBatch, output: OutputStream) = t.writeTo(output)
}
