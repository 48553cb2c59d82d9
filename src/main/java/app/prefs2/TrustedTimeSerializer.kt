/*
 * Converts TimeCheckState to and from protobuf bytes for a DataStore, which calls readFrom when it
 * loads the file and writeTo when it saves each update.
 */
package app.prefs2

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import logging.ErrorLogger
import app.progress.TimeCheckState

internal object TrustedTimeSerializer : Serializer<TimeCheckState> {
    override val defaultValue: TimeCheckState = TimeCheckState.getDefaultInstance()

    override suspend fun readFrom(stream: InputStream): TimeCheckState =
        try {
            // Only a parse failure is caught here, so an I/O error from the stream still
            // propagates to whoever reads the DataStore.
            TimeCheckState.parseFrom(stream)
        } catch (e: InvalidProtocolBufferException) {
            // Unreadable file: log its content and fall back to the default value
            logDataStoreFileContent("gtw5ru27sft5e4d2t5i3e5mge")
            ErrorLogger.e(e)
            defaultValue
        }

    override suspend fun writeTo(t: TimeCheckState, stream: OutputStream) = t.writeTo(stream)
}
