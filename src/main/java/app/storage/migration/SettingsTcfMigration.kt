/*
 * Storage migration at version 6 that moves the unkeyed "settings" and "tcf" entries to keys
 * suffixed with the controller id. The id is read from the "id" field of the settings JSON. If the
 * settings are missing or the id is blank, nothing moves and the TCF step is skipped. Before it is
 * stored, the TCF entry is rewritten with IABTCF_AddtlConsent from default storage.
 */
package app.storage.migration

import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import json.JsonConfig
import json.JsonParser
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import storage.StorageHolder
import storage.StoragePattern

internal class SettingsTcfMigration internal constructor(
    storageHolder: StorageHolder,
    jsonParser: JsonParser
) : StorageMigration(storageHolder, VERSION) {
    override fun migrate() {
        var controllerId: String? = null
        val keyValueStorage = storageHolder.usercentricsKeyValueStorage

        // Settings migration
        val settingsString = keyValueStorage.getString("settings", null)

        if (!settingsString.isNullOrBlank()) {

            val jsonDecoder = JsonConfig.json.decodeFromString<JsonObject>(settingsString)
            val controllerIdJson = jsonDecoder[CONTROLLER_ID_KEY]?.jsonPrimitive

            // A blank id becomes null, so settings without a usable id stay under the old
            // "settings" key.
            controllerId = controllerIdJson?.content?.takeIf { it.isNotBlank() }

            controllerId?.let {
                val preferredKey = StoragePattern.SETTINGS_PATTERN.text + controllerId

                // The new key is written before the old one is deleted, so the data is never
                // absent.
                keyValueStorage.put(preferredKey, settingsString)
                keyValueStorage.deleteKey("settings")
            }
        }

        // Without an id there is no suffix for the TCF key, so the TCF entry is left as it is.
        if (controllerId == null) return

        // TCF migration
        val tcfSettingsString = keyValueStorage.getString("tcf", null)

        if (!tcfSettingsString.isNullOrBlank()) {
            val tcfModel = JsonConfig.json.decodeFromString<StorageTCF>(tcfSettingsString)

            // we need to get AddtlConsent string from default shared prefs
            val loadedAddtlConsent =
                storageHolder.defaultKeyValueStorage.getString("IABTCF_AddtlConsent", "")

            // modify TCF to contain migrated value
            val storageTCF = tcfModel.copy(
                addtlConsent = loadedAddtlConsent
            )

            // For id "abc" the key is TCF_PATTERN text plus "abc", and "abc" is also recorded as
            // the actual TCF settings id.
            val preferredKey = StoragePattern.TCF_PATTERN.text + controllerId

            keyValueStorage.put(preferredKey, JsonConfig.json.encodeToString(storageTCF))

            keyValueStorage.put(
                StoragePattern.ACTUAL_TCF_SETTINGS_ID.text,
                controllerId
            )

            keyValueStorage.deleteKey("tcf")
        }
    }

    companion object {
        const val VERSION = 6
        private const val CONTROLLER_ID_KEY = "id"
    }
}
