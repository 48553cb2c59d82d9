/*
 * Tracks an impression by campaign type, skipping null campaigns.
 */
package app.campaign.promo

import com.talvotix.sdk.model.Campaign

internal fun TalvotixTracker.trackImpression(campaign: Campaign?) {
    campaign?.let {
        trackImpression(campaign.type)
    }
}
