/*
 * Supplier that creates a new CounterStorage bound to the SDK's application on every invoke.
 */
package sdk.facade

import com.talvotix.sdk.core.storage.CounterStorage

class CoreStorageFactory(private val owner: TalvotixSdk) :
    () -> CounterStorage {
    override fun invoke(): CounterStorage {
        return CounterStorage(owner.application)
    }
}
