package com.talvotix.sdk.model

import app.campaign.crossPromoCampaign
import app.campaign.getBannerCampaign
import app.campaign.getBonusCampaign
import app.campaign.getCampaignInfo
import app.campaign.getExternalCampaign
import app.campaign.getInAppCampaign
import app.campaign.getInterstitialCampaign
import app.campaign.getLtoBonusCampaign
import app.campaign.getLtoExternalCampaign
import app.campaign.getLtoInAppCampaign
import app.campaign.getLtoRewardedVideoCampaign
import app.campaign.getLtoSubscriptionCampaign
import app.campaign.getNotificationCampaign
import app.campaign.getRateReviewCampaign
import app.campaign.getRewardedVideoCampaign
import app.campaign.getSubscriptionCampaign
import app.campaign.ltoCrossPromoCampaign
import app.campaign.ltoMixedCampaign
import app.campaign.mixedCampaign
import com.talvotix.sdk.model.CampaignType.*

/**
 * Used campaign to get banners, rewarded video for difference placing
 */
sealed class Campaign : ICampaign {

    abstract override val type: CampaignType

    // Transient keeps this field out of JVM serialization. It is null unless a subclass overrides
    // it.
    @Transient
    internal open val nestedCampaigns: List<NestedCampaign>? = null

    /**
     * Campaign name
     */
    val name: String
        get() = info.name

    // With the default null, subclasses that honour the argument keep their current nested list.
    // BannerCampaign ignores the argument entirely.
    internal abstract fun copyCampaign(newNested: List<NestedCampaign>? = null): Campaign

    companion object {
        /**
         * Maps each campaign type to its builder. Only the cross-promo and mixed variants, plain
         * and LTO, receive userId.
         */
        fun createFrom(model: CampaignModel, userId: String) = when (model.type) {
            INTERSTITIAL -> model.getInterstitialCampaign()
            BANNER -> model.getBannerCampaign()
            REWARDED_VIDEO -> model.getRewardedVideoCampaign()
            CROSS_PROMO -> model.crossPromoCampaign(userId)
            LTO_CROSS_PROMO -> model.ltoCrossPromoCampaign(userId)
            EXTERNAL -> model.getExternalCampaign()
            LTO_EXTERNAL -> model.getLtoExternalCampaign()
            INAPP -> model.getInAppCampaign()
            LTO_INAPP -> model.getLtoInAppCampaign()
            BONUS -> model.getBonusCampaign()
            LTO_BONUS -> model.getLtoBonusCampaign()
            MIXED -> model.mixedCampaign(userId)
            LTO_MIXED -> model.ltoMixedCampaign(userId)
            RATE_REVIEW -> model.getRateReviewCampaign()
            NOTIFICATION -> model.getNotificationCampaign()
            SUBSCRIPTION -> model.getSubscriptionCampaign()
            LTO_SUBSCRIPTION -> model.getLtoSubscriptionCampaign()
            LTO_REWARDED_VIDEO -> model.getLtoRewardedVideoCampaign()
            // A null or unsupported type still yields a campaign instead of failing. It carries
            // only the shared info.
            UNSUPPORTED, null -> UnsupportedCampaign(UNSUPPORTED, info = model.getCampaignInfo())
        }
    }
}
