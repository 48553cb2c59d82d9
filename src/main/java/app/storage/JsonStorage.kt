/*
 * Stores one Data value as a JSON file in an app-private directory and keeps an in-memory cache of
 * it. Every public call holds the same mutex, so clear, read and save run one at a time against
 * one cachedValue. read decodes the file only while the cache is null. save drops the cache and
 * refills it only after the write succeeds, and clear sets the cache to empty before deleting the
 * file. Failures other than cancellation are logged and swallowed, so callers get null or a silent
 * return instead of an exception.
 */
package app.storage

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import app.file.FileManager
import app.optional.Optional
import app.optional.asOptional
import timber.log.Timber
import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

@OptIn(ExperimentalSerializationApi::class)
class JsonStorage<Data : Any> @Inject constructor(
    @ApplicationContext private val context: Context,
    private val fileTool: FileManager,
    private val fileName: String,
    clss: KClass<Data>,
    private val parser: Json
) {

    /**
     * The serializer is looked up once per instance from the parser's own serializers module, so
     * that module's registrations apply. The cast is unchecked because a lookup by KClass returns
     * an untyped serializer.
     */
    @Suppress("UNCHECKED_CAST")
    private val serializer =
        parser.serializersModule.serializer(clss, emptyList(), false) as KSerializer<Data>
    private val mutex = Mutex()

    // null means the file has not been read since the last save
    private var cachedValue: Optional<Data>? = null

    private fun getDir() = File(context.filesDir, "3t_drgenmhojtsewstgaftge")

    private fun getFile() = File(getDir(), fileName)

    suspend fun clear(): Unit = mutex.withLock {
        cachedValue = Optional.empty()
        withContext(Dispatchers.IO) {
            // A failed delete is only logged. Cancellation is rethrown so that cancelling the
            // coroutine still stops it.
            runCatching { getFile().delete() }
                .onFailure { if (it is CancellationException) throw it }
                .exceptionOrNull()
                ?.also { Timber.e(it) }
        }
    }

    suspend fun read(): Data? = mutex.withLock {
        if (cachedValue == null) {
            cachedValue = withContext(Dispatchers.IO) {
                runCatching {
                    fileTool.read(getFile())?.let { parser.decodeFromString(serializer, it) }
                }
                    .onFailure { if (it is CancellationException) throw it }
                    .onFailure { Timber.e(it) }
                    .getOrNull()
                    .asOptional()
            }
        }
        cachedValue?.value
    }

    suspend fun save(data: Data): Unit = mutex.withLock {
        // The cache is cleared before writing so that a failed encode or write leaves it null, and
        // the next read goes back to the file.
        cachedValue = null
        withContext(Dispatchers.IO) {
            runCatching {
                val json = parser.encodeToString(serializer, data)
                fileTool.save(json, getFile())
                // The cache is set only after fileTool.save returns without throwing, and the
                // mutex is still held at that point.
                cachedValue = data.asOptional()
            }
                .onFailure { if (it is CancellationException) throw it }
                .exceptionOrNull()
                ?.also { Timber.e(it) }
        }
    }
}
