/*
 * Turns the WatchedState protobuf message into DataStore file bytes and back. readFrom runs on
 * load and writeTo on save, and a parse failure is logged and answered with the default message.
 */
package app.prefs2

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import logging.ErrorLogger
import app.progress.WatchedState

object ShopDataProtoSerializer : Serializer<WatchedState> {
    /**
     * DataStore serves this value when no file exists yet.
     */
    override val defaultValue: WatchedState
        get() = WatchedState.getDefaultInstance()

    override suspend fun readFrom(stream: InputStream): WatchedState {
        // The name logged below is the same one shopDataStore passes to createFileName.
        return try {
            WatchedState.parseFrom(stream)
        } catch (exception: InvalidProtocolBufferException) {
            // Unreadable file: log its content and fall back to the default value
            logDataStoreFileContent("ghk1shdjo3djpjd4a7t9dga354")
            ErrorLogger.instance.e(exception)
            defaultValue
        }
    }

    override suspend fun writeTo(t: WatchedState, stream: OutputStream) {
        t.writeTo(stream)
    }

}
