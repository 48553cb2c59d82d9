/*
 * Base class for storing one JSON file at filesDir/directoryName/fileName, with the path resolved
 * lazily on first use. Writers call ensureDirectory first. Lists are streamed element by element
 * as a JSON array with the shared JsonUtils.gson, while single objects go through a whole-file
 * string. Failures are logged through Logger2 and are not thrown again. Readers give an empty list
 * or null, and a failed save returns normally, just like a good one.
 */
package com.talvotix.sdk.utils

import android.content.Context
import androidx.annotation.WorkerThread
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.OutputStreamWriter

abstract class FileStorage(val context: Context, private val directoryName: String, private val fileName: String) {

    /**
     * Lazy, so context.filesDir is only read at the first file operation, not at construction.
     */
    private val directory = lazy { File(context.filesDir, directoryName) }
    private val file = lazy { File(directory.value, fileName) }

    private val fileHandle: File get() = file.value

    @WorkerThread
    fun <T> loadList(clazz: Class<T>): List<T> {
        return try {
            if (!fileHandle.exists()) {
                Logger2.log("Can't load data from file $fileName. No such file or directory.")
                return emptyList()
            }
            // A zero-length file contains no array for beginArray to read, so it returns an empty
            // list without trying to parse.
            if (fileHandle.length() == 0L) return emptyList()
            val items = mutableListOf<T>()
            JsonReader(FileReader(fileHandle)).use { reader ->
                reader.beginArray()
                while (reader.hasNext()) {
                    // Each element is parsed as clazz. For a polymorphic base type, the registered
                    // RuntimeTypeAdapterFactory uses the tag field to choose the subclass.
                    items.add(JsonUtils.gson.fromJson<T>(reader, clazz))
                }
                reader.endArray()
            }
            items
        } catch (e: Exception) {
            Logger2.logError("Failed to load data from file: $fileName", e)
            emptyList()
        }
    }

    @WorkerThread
    fun load(): String? {
        return try {
            if (!fileHandle.exists()) {
                Logger2.log("Can't load data from file $fileName. No such file or directory.")
                null
            } else {
                fileHandle.inputStream().bufferedReader().use { it.readText() }
            }
        } catch (e: Exception) {
            Logger2.logError("Failed to load data from file: $fileName", e)
            null
        }
    }

    fun <T> saveList(objects: List<T>, typeOf: Class<T>) {
        ensureDirectory()
        try {
            // Opening the stream replaces the earlier contents. The nested use blocks close the
            // JsonWriter, then the writer, then the stream, even if writing throws.
            FileOutputStream(fileHandle).use { stream ->
                OutputStreamWriter(stream).use { writer ->
                    JsonWriter(writer).use { jsonWriter ->
                        jsonWriter.beginArray()
                        // Passing typeOf makes each element serialize through the adapter for that
                        // declared type instead of its runtime class.
                        objects.forEach { JsonUtils.gson.toJson(it, typeOf, jsonWriter) }
                        jsonWriter.endArray()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.logError("Failed to save data to file: $fileName", e)
        }
    }

    @WorkerThread
    fun <T> saveObject(data: T) {
        ensureDirectory()
        try {
            val json = JsonUtils.toJson(data)
            fileHandle.writeText(json)
        } catch (e: Exception) {
            Logger2.logError("Failed to save data to file: $fileName", e)
        }
    }

    @WorkerThread
    fun <T> loadObject(type: Class<T>): T? {
        // A missing file, an unreadable file and unparsable JSON all give null, because load and
        // fromJson each catch the error and log it.
        return load()?.let { JsonUtils.fromJson<T>(it, type) }
    }

    fun reset() {
        try {
            // File.delete returns false instead of throwing when the file is absent, and that
            // result is ignored here.
            fileHandle.delete()
        } catch (e: Exception) {
            Logger2.logError("Failed to delete file: $fileName", e)
        }
    }

    private fun ensureDirectory() {
        if (!directory.value.exists()) {
            val success = directory.value.mkdirs()
            if (!success) {
                Logger2.logError("CRITICAL: Failed to create directory: ${directory.value.absolutePath}. File operations will likely fail.")
            }
        }
    }
}
