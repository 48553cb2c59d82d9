/*
 * Converts the ReviveStatus protobuf message to and from DataStore file bytes: DataStore calls
 * readFrom when loading and writeTo when saving, and a file that fails to parse yields the default
 * message instead of an error.
 */
package app.prefs2

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import logging.ErrorLogger
import app.progress.ReviveStatus

object ReviveCounterProtoSerializer : Serializer<ReviveStatus> {
    /**
     * DataStore also uses this value when the file does not exist yet.
     */
    override val defaultValue: ReviveStatus
        get() = ReviveStatus.getDefaultInstance()

    override suspend fun readFrom(stream: InputStream): ReviveStatus {
        return try {
            ReviveStatus.parseFrom(stream)
        } catch (exception: InvalidProtocolBufferException) {
            // Unreadable file: log its content and fall back to the default value
            logDataStoreFileContent("fgevfiaavadeProto")
            ErrorLogger.instance.e(exception)
            defaultValue
        }
    }

    override suspend fun writeTo(t: ReviveStatus, stream: OutputStream) {
        t.writeTo(stream)
    }

}
