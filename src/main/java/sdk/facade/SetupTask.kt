/*
 * Runs one of two setup steps chosen by taskId. With 0 it restores the saved campaigns context
 * into the SDK's limits, campaigns, products, content and features holders; any other value loads
 * the default context instead.
 */
package sdk.facade

import com.talvotix.sdk.utils.Logger2
import functions.ThrowingRunnable

class SetupTask(private val owner: TalvotixSdk, private val taskId: Int) :
    ThrowingRunnable {
    @Throws(Throwable::class)
    override fun run() {
        when (taskId) {
            0 -> {
                Logger2.log("Setup stored context")
                val context = owner.contextStorage.loadCampaignsContext()
                // When no saved context exists, this step changes nothing.
                if (context != null) {
                    Logger2.log("Init local context")
                    val limits = context.limits
                    // Limits are applied only when present, so a context without them leaves the
                    // limits controller as it was.
                    if (limits != null) {
                        owner.limitsController.initLimits(limits)
                    }
                    owner.campaignsController
                        .campaigns = context.parsedCampaigns(owner.clientId)
                    // Missing products or features become an empty list or map, so a partial
                    // context yields empty values instead of null.
                    val products = context.defaultProducts
                    owner.defaultProducts = products ?: emptyList()
                    owner.contentStore.content = context.content
                    val features = context.features
                    owner.featuresProvider.setupFeatures(features ?: emptyMap())
                }
            }

            else -> owner.loadDefaultContext()
        }
    }
}
