/*
 * Helpers for recovering from unreadable protobuf data store files. logDataStoreFileContent dumps
 * the head of a file for diagnosis. parseOrDefault runs a parse lambda and turns an
 * InvalidProtocolBufferException into a logged default.
 */
package app.prefs2

import androidx.datastore.dataStoreFile
import com.jalralix.threetiles.core.App
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prefs.PreferenceStore
import timber.log.Timber

// Logs the beginning of a data store file's raw content, e.g. when it could not be parsed.
suspend fun logDataStoreFileContent(fileName: String) {
    try {
        // The name goes through createFileName, matching how the dataStore delegates name their
        // files.
        val file = App.instance!!.dataStoreFile(PreferenceStore.createFileName(fileName))
        val contentString = withContext(Dispatchers.IO) {
            // Only the first 1000 characters are kept, and the blocking read runs on the IO
            // dispatcher.
            file.readText().take(1000)
        }
        Timber.tag("Datastore").d("File $fileName: $contentString")
    } catch (e: Throwable) {
        // Any failure, including a missing file or a null App.instance, is only logged, so
        // diagnosis never breaks the read path.
        Timber.e(e)
    }
}

/**
 * Being inline lets the parse lambda call suspend code and keeps the generic call free of lambda
 * allocation.
 */
suspend inline fun <Data> parseOrDefault(
    input: InputStream,
    fileName: String,
    defaultValue: Data,
    parse: InputStream.() -> Data
): Data {
    return try {
        input.parse()
    } catch (e: InvalidProtocolBufferException) {
        logDataStoreFileContent(fileName)
        Timber.e(e)
        defaultValue
    }
}
