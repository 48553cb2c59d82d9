/*
 * Encodes GameModeCounters as protobuf for the DataStore. Reading recovers from corrupt bytes by
 * logging the raw file and returning the empty default instance. The name it logs is the same name
 * inGameTimeEventDataStore uses, so the dump shows the file that failed.
 */
package app.prefs2

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import timber.log.Timber
import app.progress.GameModeCounters

object InGameTimeEventDataSerializer : Serializer<GameModeCounters> {
    override val defaultValue: GameModeCounters = GameModeCounters.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): GameModeCounters {
        return try {
            GameModeCounters.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            logDataStoreFileContent("ifnsghgdfafjmfgjefjtimdheevasf")
            Timber.e(e)
            defaultValue
        }
    }

    /**
     * The message is written straight to DataStore's stream, which DataStore opens and closes.
     */
    override suspend fun writeTo(t: GameModeCounters, output: OutputStream) = t.writeTo(output)
}
