/*
 * Supplier that builds a new CampaignsStore from the owning SDK's application on each invoke.
 */
package sdk.facade

import persistence.CampaignsStore

class ApiClientFactory(private val owner: TalvotixSdk) :
    () -> CampaignsStore {
    override fun invoke(): CampaignsStore {
        return CampaignsStore(owner.application)
    }
}
