/*
 * Supplier that builds an ImpressionTracker from the SDK's storage, LTO prefs storage, counters
 * storage and limits controller, all read from the owner on each invoke.
 */
package sdk.facade

import ads.campaign.ImpressionTracker

class ServiceFactory(private val owner: TalvotixSdk) :
    () -> ImpressionTracker {
    override fun invoke(): ImpressionTracker {
        return ImpressionTracker(
            owner.storage,
            owner.ltoPrefsStorage,
            owner.countersStorage,
            owner.limitsController
        )
    }
}
