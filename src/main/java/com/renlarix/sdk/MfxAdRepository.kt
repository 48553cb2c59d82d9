/*
 * Loads ad data for one placement id and reports the result to caller-supplied callbacks. Each
 * loadAd call looks the placement up again. If the SDK has none yet, the call logs a warning and
 * queues the controller. Otherwise it marks the start of the load on the controller and passes
 * itself to AdService. The success callback gets the response fields, and the error callback gets
 * the error.
 */
package com.renlarix.sdk

import com.renlarix.sdk.internal.BasePlacement
import com.renlarix.sdk.internal.Callback
import com.renlarix.sdk.internal.RtbPlacement
import com.renlarix.sdk.internal.repository.AdRepository
import com.renlarix.sdk.internal.repository.AdRepositoryResponse

class MfxAdRepository(val adController: AdController, val placementId: String) :
    AdRepository {

    /**
     * Only this class can write it, and each loadAd call overwrites it. It stays null until the
     * first call and whenever the lookup fails.
     */
    var placement: BasePlacement? = null
        private set

    override fun loadAd(
        responseCallback: Callback<AdRepositoryResponse>,
        errorCallback: Callback<Int>
    ) {
        placement = RenlaRix.getPlacement(placementId)
        if (placement == null) {
            RenlaRix.logWarning("******************************* Warning *******************************")
            RenlaRix.logWarning(
                "** The RenlaRix SDK is not yet initialized. Ad load request " +
                    "for placement $placementId is queued and will be processed after successful SDK init. " +
                    "Ensure that you initialize the SDK before sending ad requests. **"
            )
            RenlaRix.logWarning("***********************************************************************")
            // On this path neither callback is invoked by this method.
            RenlaRix.queueAdLoadRequest(adController)
        } else {
            adController.lockSessionTestMode()
            // RtbPlacement loads are reported as "openrtb", and every other placement as "http".
            val protocol: String = if (placement is RtbPlacement) "openrtb" else "http"
            adController.onAdLifecycleEvent(
                BaseAdLifecycleEvent.AD_DATA_LOAD_STARTED, mutableMapOf(
                    "protocol" to protocol
                )
            )
            // AdService receives this repository, so it can read placementId and the placement
            // just stored. A response counts as a success only if adData is non-null, has valid
            // markup and comes with a null error.
            AdService.loadAd(this) { adData, error ->
                if (adData != null && adData.hasValidAdMarkup() && error == null) {
                    responseCallback.invoke(
                        AdRepositoryResponse(
                            adData.adMarkup,
                            adData.additionalDataValues,
                            adData.trackingUrls,
                            adData.tokenKey,
                            adData.autoRefreshIntervalSeconds,
                            adData.hasForcedVideoPreview
                        )
                    )
                } else {
                    // The error value is forwarded as received.
                    errorCallback.invoke(error)
                }
            }
        }
    }
}
