/*
 * Serializes the RaceSession protobuf message for DataStore. readFrom parses the stored bytes on
 * load, and writeTo writes the message on save. A parse failure is logged, and the default message
 * is returned in place of an exception.
 */
package app.prefs2

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import logging.ErrorLogger
import app.progress.RaceSession

object ValraNorDataSerializer : Serializer<RaceSession> {
    /**
     * DataStore also uses this value when the file has not been created yet.
     */
    override val defaultValue: RaceSession
        get() = RaceSession.getDefaultInstance()

    override suspend fun readFrom(stream: InputStream): RaceSession {
        return try {
            RaceSession.parseFrom(stream)
        } catch (exception: InvalidProtocolBufferException) {
            // Unreadable file: log its content and fall back to the default value
            logDataStoreFileContent("tfisglg3segsr4acsgsge")
            ErrorLogger.instance.e(exception)
            defaultValue
        }
    }

    override suspend fun writeTo(t: RaceSession, stream: OutputStream) {
        t.writeTo(stream)
    }

}
