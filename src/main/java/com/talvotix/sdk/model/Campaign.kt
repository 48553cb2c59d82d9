/*
 * Defines the sealed root of all campaign kinds and the factory that turns a parsed CampaignModel
 * into one of them. createFrom dispatches on the model's type to one extension property or
 * function per kind; only the cross-promo and mixed kinds also take the user id. Subclasses supply
 * type and info, which name reads from, plus a copy that can swap in a new nested campaign list.
 */
package com.talvotix.sdk.model

import app.campaign.crossPromoCampaign
import app.campaign.bannerCampaign
import app.campaign.bonusCampaign
import app.campaign.campaignInfo
import app.campaign.externalCampaign
import app.campaign.inAppCampaign
import app.campaign.interstitialCampaign
import app.campaign.ltoBonusCampaign
import app.campaign.ltoExternalCampaign
import app.campaign.ltoInAppCampaign
import app.campaign.ltoRewardedVideoCampaign
import app.campaign.ltoSubscriptionCampaign
import app.campaign.notificationCampaign
import app.campaign.rateReviewCampaign
import app.campaign.rewardedVideoCampaign
import app.campaign.subscriptionCampaign
import app.campaign.ltoCrossPromoCampaign
import app.campaign.ltoMixedCampaign
import app.campaign.mixedCampaign
import com.talvotix.sdk.model.CampaignType.*

/**
 * Used campaign to get banners, rewarded video for difference placing
 */
sealed class Campaign : ICampaign {

    abstract override val type: CampaignType

    // Null in the base; kinds with nested campaigns override it. The backing field is transient,
    // so Gson and Java serialization leave it out.
    @Transient
    internal open val nestedCampaigns: List<NestedCampaign>? = null

    /**
     * Campaign name
     */
    val name: String
        get() = info.name

    // Returns a campaign of the same kind; passing null, the default, lets an implementation keep
    // its current nested list, as BonusCampaign does.
    internal abstract fun copyCampaign(newNested: List<NestedCampaign>? = null): Campaign

    companion object {
        /**
         * Example: a model whose type is LTO_MIXED yields model.ltoMixedCampaign(userId). The when
         * covers every enum value plus null, so adding a CampaignType value forces a new branch
         * here.
         */
        fun createFrom(model: CampaignModel, userId: String) = when (model.type) {
            INTERSTITIAL -> model.interstitialCampaign
            BANNER -> model.bannerCampaign
            REWARDED_VIDEO -> model.rewardedVideoCampaign
            CROSS_PROMO -> model.crossPromoCampaign(userId)
            LTO_CROSS_PROMO -> model.ltoCrossPromoCampaign(userId)
            EXTERNAL -> model.externalCampaign
            LTO_EXTERNAL -> model.ltoExternalCampaign
            INAPP -> model.inAppCampaign
            LTO_INAPP -> model.ltoInAppCampaign
            BONUS -> model.bonusCampaign
            LTO_BONUS -> model.ltoBonusCampaign
            MIXED -> model.mixedCampaign(userId)
            LTO_MIXED -> model.ltoMixedCampaign(userId)
            RATE_REVIEW -> model.rateReviewCampaign
            NOTIFICATION -> model.notificationCampaign
            SUBSCRIPTION -> model.subscriptionCampaign
            LTO_SUBSCRIPTION -> model.ltoSubscriptionCampaign
            LTO_REWARDED_VIDEO -> model.ltoRewardedVideoCampaign
            // Unknown or missing types fall back to an unsupported campaign that still keeps the
            // model's campaign info.
            UNSUPPORTED, null -> UnsupportedCampaign(UNSUPPORTED, info = model.campaignInfo)
        }
    }
}
