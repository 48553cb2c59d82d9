/*
 * Reads and writes the ProgressState protobuf message as the contents of a DataStore file.
 * DataStore calls readFrom on load and writeTo on each save, and unparseable bytes are logged and
 * replaced by the default message.
 */
package app.prefs2

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import logging.ErrorLogger
import app.progress.ProgressState

object SyncDataSerializer : Serializer<ProgressState> {
    /**
     * DataStore also falls back to this value when no file exists yet.
     */
    override val defaultValue: ProgressState
        get() = ProgressState.getDefaultInstance()

    override suspend fun readFrom(stream: InputStream): ProgressState {
        return try {
            ProgressState.parseFrom(stream)
        } catch (exception: InvalidProtocolBufferException) {
            // Unreadable file: log its content and fall back to the default value
            logDataStoreFileContent("sfygnhcwstt3agt3et")
            ErrorLogger.instance.e(exception)
            defaultValue
        }
    }

    override suspend fun writeTo(t: ProgressState, stream: OutputStream) {
        t.writeTo(stream)
    }

}
