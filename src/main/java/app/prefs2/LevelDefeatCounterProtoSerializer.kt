/*
 * Reads and writes GameStats as raw protobuf for levelDefeatCounterProtoStore, falling back to
 * empty stats when the stored bytes cannot be parsed.
 */
package app.prefs2

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import logging.ErrorLogger
import app.progress.GameStats
import java.io.InputStream
import java.io.OutputStream

object LevelDefeatCounterProtoSerializer : Serializer<GameStats> {
    /**
     * DataStore also returns this when the file does not exist yet, without calling readFrom.
     */
    override val defaultValue: GameStats = GameStats.getDefaultInstance()
    override suspend fun readFrom(input: InputStream): GameStats {
        try {
            return GameStats.parseFrom(input)
        }
        catch (exception: InvalidProtocolBufferException) {
            // The tag is the same string the store passes to createFileName.
            logDataStoreFileContent("LevelDefeatCounterProto")
            ErrorLogger.instance.logError(exception)
            // An unreadable file yields empty stats instead of failing the read.
            return defaultValue;
        }
    }

    override suspend fun writeTo(t: GameStats, output: OutputStream) = t.writeTo(output)
}
