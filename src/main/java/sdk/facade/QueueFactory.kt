/*
 * Supplier that builds a new LimitsManager over the SDK's storage on each call.
 */
package sdk.facade

import ads.campaign.LimitsManager

class QueueFactory(private val owner: TalvotixSdk) :
    () -> LimitsManager {
    override fun invoke(): LimitsManager {
        return LimitsManager(owner.storage)
    }
}
