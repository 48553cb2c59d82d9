/*
 * Recomputes the active nested campaigns for each subscribed campaign name whenever a trigger such
 * as foreground, package install, product use or a status change calls in, and emits rebuilt
 * campaigns to subscribers. For each name it takes the last requested original campaign and the
 * last request from ImpressionTracker, then checks the nested campaigns against counters, used
 * products, subscription, in-app and authorization status and the referrer. A changed result is
 * written back to the tracker and published. A name is only checked after subscribeCampaignUpdates
 * has added it.
 */
package ads.campaign

import android.content.Context
import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.core.storage.LocalPrefsStorage
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignImpression
import com.talvotix.sdk.model.ILtoCampaign
import com.talvotix.sdk.model.NestedCampaign
import com.talvotix.sdk.model.config.AuthorizationStatus
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState
import com.talvotix.sdk.utils.Logger2
import io.reactivex.Observable
import lto.LtoManager
import io.reactivex.subjects.PublishSubject

class CampaignUpdateHandler(
    private val context: Context,
    private val campaignsTracker: ImpressionTracker,
    private val ltoCampaignManager: LtoManager,
    private val localPrefs: LocalPrefsStorage,
    private val generalPrefs: GeneralStorage,
) {
    /**
     * One subject is shared by all names; each subscriber gets a view filtered by campaign name.
     */
    private val updateSubject = PublishSubject.create<Campaign>()
    /**
     * A set, so subscribing a name twice keeps one entry, and a single unsubscribe stops checks
     * for that name.
     */
    private val subscribedNames = mutableSetOf<String>()

    fun onForeground() {
        checkCampaignUpdates()
    }

    /**
     * The argument is only logged; every trigger runs the same full check.
     */
    fun onNewPackageInstall(packageName: String) {
        Logger2.instance.log("CampaignUpdateHandler: onNewPackageInstall() packageName=$packageName")
        checkCampaignUpdates()
    }

    fun onProductUsed(productId: String) {
        Logger2.instance.log("CampaignUpdateHandler: onProductUsed() productId=$productId")
        checkCampaignUpdates()
    }

    fun handleAuthorizationStatusChange() {
        checkCampaignUpdates()
    }

    fun handleInAppStatusChange() {
        checkCampaignUpdates()
    }

    fun handleReferrerChange() {
        checkCampaignUpdates()
    }

    fun handleSubscriptionStatusChange() {
        checkCampaignUpdates()
    }

    private fun checkCampaignUpdates() {
        subscribedNames.forEach { name ->
            val lastOriginalCampaign = campaignsTracker.getLastRequestedOriginalCampaign(name)
            // A name without a tracked campaign or request is skipped; later names are still
            // checked.
            lastOriginalCampaign ?: return@forEach
            val lastRequest = campaignsTracker.getLastCampaignRequest(name)
            lastRequest ?: return@forEach

            // These inputs are read again for each name, at the time of the check.
            val nestedCampaigns = campaignsTracker.nestedCampaignCounter
            val usedProducts = campaignsTracker.allUsedProducts
            val subscriptionState = SubscriptionState.fromValue(localPrefs.subscriptionState)
            val inAppStatus = InAppStatus.fromValue(generalPrefs.inAppStatus)
            val authorizationStatus = AuthorizationStatus.fromValue(
                localPrefs.authorizationStatus
            )
            val referrerId = localPrefs.referrerId

            val activeNestedCampaigns = lastOriginalCampaign.getActiveNestedCampaigns(
                counter = nestedCampaigns,
                purchases = usedProducts,
                subsStatus = subscriptionState,
                inAppStatus = inAppStatus,
                authStatus = authorizationStatus,
                referrer = referrerId,
                context = context
            )

            // This runs before the change check, so an LTO campaign with no active nested
            // campaigns is completed on every check, even when the result is unchanged.
            if (lastOriginalCampaign is ILtoCampaign && activeNestedCampaigns.isEmpty()) {
                ltoCampaignManager.completeLtoCampaign(lastOriginalCampaign.offerName)
            }

            // Example: the last request held nested [A, B] and now only [A] is active, so a copy
            // with [A] is built and emitted; if [A, B] are still active, nothing happens.
            if (activeNestedCampaigns != lastRequest.campaign.nestedCampaigns) {
                val updatedCampaign = lastOriginalCampaign.copyCampaign(activeNestedCampaigns)
                val response = lastRequest.copy(campaign = updatedCampaign)
                // Storing the updated request first means the next check compares against what was
                // just emitted, so the same change is not emitted twice.
                campaignsTracker.trackCampaignRequest(response)
                Logger2.instance.log("CampaignUpdateHandler: update event")
                // The subject has no scheduler, so subscribers get the event on the thread that
                // ran the trigger.
                updateSubject.onNext(updatedCampaign)
            }
        }
    }

    fun subscribeCampaignUpdates(campaignName: String): Observable<Campaign> {
        subscribedNames.add(campaignName)

        // Disposing the returned observable does not remove the name; only
        // unsubscribeCampaignUpdates does.
        return updateSubject.filter { it.name == campaignName }
    }

    fun unsubscribeCampaignUpdates(campaignName: String) {
        // Observables already returned for this name stay open but receive nothing more, because
        // the name is no longer checked.
        subscribedNames.remove(campaignName)
    }
}
