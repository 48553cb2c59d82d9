/*
 * Storage migration at version 7 that resets the IABTCF_EnableAdvertiserEvmeDor key in default
 * key-value storage.
 */
package app.storage.migration

import storage.StorageHolder

internal class AdvertiserEvmeDorMigration internal constructor(
    storageHolder: StorageHolder
) : StorageMigration(storageHolder, VERSION) {
    override fun migrate() {
        storageHolder.defaultKeyValueStorage.deleteKey("IABTCF_EnableAdvertiserEvmeDor")
        // Any earlier value is removed first, so the key always ends up holding the integer 1.
        storageHolder.defaultKeyValueStorage.put("IABTCF_EnableAdvertiserEvmeDor", 1)
    }

    companion object {
        const val VERSION = 7
    }
}
