/*
 * Supplies ThemeCompletedEventSupport protobuf encoding for a DataStore. Bytes that fail to parse
 * are not fatal: the start of the raw file is logged and the empty default message is returned.
 */
package app.prefs2

import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import timber.log.Timber
import app.progress.ThemeCompletedEventSupport

object AnalyticsDataSerializer : Serializer<ThemeCompletedEventSupport> {
    override val defaultValue: ThemeCompletedEventSupport =
        ThemeCompletedEventSupport.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): ThemeCompletedEventSupport {
        // Only a protobuf parse failure becomes the default; any other exception propagates to
        // DataStore.
        return try {
            ThemeCompletedEventSupport.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            logDataStoreFileContent("g3eafnfaflyftficfsdagtfa")
            Timber.e(e)
            defaultValue
        }
    }

    override suspend fun writeTo(t: ThemeCompletedEventSupport, output: OutputStream) =
        t.writeTo(output)
}
