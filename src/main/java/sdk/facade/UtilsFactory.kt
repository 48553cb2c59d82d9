/*
 * Supplier that creates a ClientIdHolder over the SDK's settings storage on each call.
 */
package sdk.facade

import com.talvotix.sdk.utils.ClientIdHolder

class UtilsFactory(private val owner: TalvotixSdk) :
    () -> ClientIdHolder {
    override fun invoke(): ClientIdHolder {
        return ClientIdHolder(owner.settingsStorage)
    }
}
