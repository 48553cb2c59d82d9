/*
 * Converts RvWatchProgress to and from raw protobuf bytes for boosterRvLimitDataStore, turning a
 * corrupt file into the empty default message after logging it.
 */
package app.prefs2

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import logging.ErrorLogger
import app.progress.RvWatchProgress
import java.io.InputStream
import java.io.OutputStream

object BoosterRvLimitProtoSerializer : Serializer<RvWatchProgress> {
    override val defaultValue: RvWatchProgress = RvWatchProgress.getDefaultInstance()
    override suspend fun readFrom(input: InputStream): RvWatchProgress {
        try {
            return RvWatchProgress.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            logDataStoreFileContent("boosterRvLimitDataStore")
            ErrorLogger.instance.logError(exception)
            // After this fallback, the next update rewrites the file starting from the empty
            // state.
            return defaultValue;
        }
    }

    override suspend fun writeTo(t: RvWatchProgress, output: OutputStream) = t.writeTo(output)
}
