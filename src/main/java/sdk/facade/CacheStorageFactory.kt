/*
 * Supplier that creates a new LocalPrefsStorage backed by the SDK's application each time it is
 * invoked.
 */
package sdk.facade

import com.talvotix.sdk.core.storage.LocalPrefsStorage

class CacheStorageFactory(private val owner: TalvotixSdk) :
    () -> LocalPrefsStorage {
    override fun invoke(): LocalPrefsStorage {
        return LocalPrefsStorage(owner.application)
    }
}
