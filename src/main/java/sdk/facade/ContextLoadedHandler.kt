/*
 * Passes each loaded CampaignsContext straight to the SDK's onContextLoaded method.
 */
package sdk.facade

import com.talvotix.sdk.model.CampaignsContext

class ContextLoadedHandler(private val owner: TalvotixSdk) :
    (CampaignsContext) -> Unit {
    override fun invoke(value: CampaignsContext) {
        owner.onContextLoaded(value)
    }
}
