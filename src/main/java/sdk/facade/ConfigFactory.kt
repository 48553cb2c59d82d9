/*
 * Supplier that builds a CampaignSelector from the SDK's application, its impression, LTO and
 * limits controllers, and its two storages, all read from the owner when invoked.
 */
package sdk.facade

import ads.campaign.CampaignSelector

class ConfigFactory(private val owner: TalvotixSdk) :
    () -> CampaignSelector {
    override fun invoke(): CampaignSelector {
        return CampaignSelector(
            owner.application,
            owner.impressionController,
            owner.ltoController, owner.storage,
            owner.settingsStorage,
            owner.limitsController
        )
    }
}
