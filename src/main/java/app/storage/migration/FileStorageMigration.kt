/*
 * Storage migration at version 8 that reorganises cached files according to the language stored in
 * the saved settings. migrate reads that language, then walks the first directory returned when
 * listing the root of file storage. Known language directories go through moveDirectoryToLanguage
 * and any other entry goes through archiveFirstFile. Both helpers keep only the first listed file
 * and rename it with a timestamp and a literal suffix. Any exception along the way wipes all file
 * storage.
 */
package app.storage.migration

import datetime.TimeBuilder
import filestorage.FileStorage
import json.JsonConfig
import json.JsonParser
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import storage.StorageHolder

internal class FileStorageMigration(
    storageHolder: StorageHolder,
    jsonParser: JsonParser,
    val fileStorage: FileStorage
) : StorageMigration(storageHolder, VERSION) {
    /**
     * Entries in these directories are split per language; every other entry is archived in place.
     */
    val languageDirectories: List<String> = listOf("settings", "aggregator", "translations", "tcf-declarations")

    override fun migrate() {
        val jsonDecoder = JsonConfig.json

        try {
            val settings = storageHolder.usercentricsKeyValueStorage.getStringWithKeyStartingWith("settings-")

            if (settings.isNotEmpty()) {
                // Only the first matching "settings-" entry is used, even if several exist.
                val settingValue = settings.entries.first().value

                if (settingValue.isNotBlank()) {
                    // getting settings language
                    val settingsObj = jsonDecoder.decodeFromString<JsonObject>(settingValue)
                    val language = settingsObj[LANGUAGE_VALUE]?.jsonPrimitive?.content

                    if (!language.isNullOrBlank()) {
                        // find out files to migrate
                        val rootDirs = fileStorage.ls("")

                        if (!rootDirs.isNullOrEmpty()) {
                            // Only the first root directory is migrated, and it is treated as the
                            // settings path.
                            val settingsControlIdPath = rootDirs.first()
                            val files = fileStorage.ls(settingsControlIdPath)

                            if (!files.isNullOrEmpty()) {
                                for (file in files) {
                                    if (languageDirectories.contains(file)) {
                                        this.moveDirectoryToLanguage("$settingsControlIdPath/$file", language)
                                    } else {
                                        this.archiveFirstFile("$settingsControlIdPath/$file")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // make sure to remove all files
            fileStorage.rmAll()
        }
    }

    /**
     * For example, path "abc/settings" with language "en" creates "abc/settings-en", copies the
     * first file into it with a timestamped name, then removes "abc/settings" along with any other
     * files in it.
     */
    fun moveDirectoryToLanguage(path: String, language: String) {
        // save only first file name
        val files = this.fileStorage.ls(path)

        if (!files.isNullOrEmpty()) {
            val fileName = files.first()
            val languageDirFullPath = "$path-$language"
            val fullOldPath = "$path/$fileName"
            // The timestamp comes from a TimeBuilder advanced by 1800 seconds, followed by the
            // literal "@#$".
            val fullNewPath = "$path-$language/$fileName${TimeBuilder().addSeconds(1800).timestamp()}@#$"

            this.fileStorage.mkdir(languageDirFullPath)
            this.fileStorage.copy(fullOldPath, fullNewPath)
            this.fileStorage.rmdir(path) // remove old directory
        }
    }

    /**
     * Renames the first file in place by copying it to a timestamped name and then deleting the
     * original, so later files in the listing are left untouched.
     */
    fun archiveFirstFile(path: String) {
        // save only first file name
        val files = this.fileStorage.ls(path)

        if (!files.isNullOrEmpty()) {
            val fileName = files.first()
            val fullOldPath = "$path/$fileName"
            val fullNewPath = "$path/$fileName${TimeBuilder().addSeconds(1800).timestamp()}@#$"

            this.fileStorage.copy(fullOldPath, fullNewPath)
            this.fileStorage.rm(fullOldPath)
        }
    }

    companion object {
        const val VERSION = 8
        private const val LANGUAGE_VALUE = "language"
    }
}
