package persistence

import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.core.storage.LocalPrefsStorage

/**
 * Runs before the SDK reads either storage. No earlier storage layout is known from the tree,
 * so there is nothing to move yet.
 */
class StorageMigration(
    private val storage: GeneralStorage,
    private val localStorage: LocalPrefsStorage,
) {
    fun migrate() {
    }
}
