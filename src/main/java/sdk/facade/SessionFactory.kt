/*
 * Supplier that builds a CampaignUpdateHandler from the SDK's application, its impression and LTO
 * controllers, its settings storage and its storage, all read from the owner on each call.
 */
package sdk.facade

import ads.campaign.CampaignUpdateHandler

class SessionFactory(private val owner: TalvotixSdk) :
    () -> CampaignUpdateHandler {
    override fun invoke(): CampaignUpdateHandler {
        return CampaignUpdateHandler(
            owner.application,
            owner.impressionController,
            owner.ltoController,
            owner.settingsStorage, owner.storage
        )
    }
}
