/*
 * Supplier that creates a new GeneralStorage on the SDK's application each time it runs.
 */
package sdk.facade

import com.talvotix.sdk.core.storage.GeneralStorage

class GeneralStorageFactory(private val owner: TalvotixSdk) :
    () -> GeneralStorage {
    override fun invoke(): GeneralStorage {
        return GeneralStorage(owner.application)
    }
}
