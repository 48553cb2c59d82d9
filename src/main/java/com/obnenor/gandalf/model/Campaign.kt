/*
 * Turns a parsed CampaignModel into one of the sealed Campaign variants. createFrom switches on
 * the model type. Some variants need a specific payload from model.info, such as a creative,
 * splash, banner position, promoted app or link; when that payload is missing, it returns an
 * UnsupportedCampaign that still carries the mapped campaign info. Variants holding nested
 * campaigns take the model's list, with null read as empty, and the LTO variants also get an
 * ltoContext from the model. copyCampaign lets a caller rebuild a campaign around a different
 * nested list.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.Creative
import com.obnenor.gandalf.model.internal.Splashscreen
import mappers.campaignCreative
import mappers.campaignInfo
import mappers.ltoContext
import mappers.promoApp
import kotlin.jvm.Transient

sealed class Campaign : ICampaign {

    /**
     * Read from info on every access rather than stored.
     */
    val name: String
        get() = info.name

    abstract val type: CampaignType

    /**
     * The backing field is marked transient, so Java serialization and Gson's default settings
     * skip it. It is null by default, and variants with nested campaigns override it with their
     * constructor list.
     */
    @Transient
    internal open val nestedCampaigns: List<NestedCampaign>? = null

    /**
     * The default null lets callers copy without replacing nested campaigns. Each variant decides
     * how to use the list: BonusCampaign keeps its own list on null, and BannerCampaign ignores
     * the argument entirely.
     */
    internal abstract fun copyCampaign(list: List<NestedCampaign>? = null): Campaign

    companion object {
        /**
         * Never returns null, because every branch either builds its variant or falls back to
         * UnsupportedCampaign. userId is read only by the two cross-promo branches, which pass it
         * to promoApp.
         */
        fun createFrom(model: CampaignModel, userId: String): Campaign {
            // A missing type is treated as UNSUPPORTED. The when has no else, so any new
            // CampaignType constant needs its own branch here before this compiles.
            return when (model.type ?: CampaignType.UNSUPPORTED) {
                CampaignType.UNSUPPORTED -> UnsupportedCampaign(type = CampaignType.UNSUPPORTED, info = model.campaignInfo())

                // If info or its creative is null, the chain falls through to an
                // UnsupportedCampaign typed UNSUPPORTED rather than RATE_REVIEW. Example: a
                // RATE_REVIEW model whose info.creative is null yields
                // UnsupportedCampaign(UNSUPPORTED, model.campaignInfo()).
                CampaignType.RATE_REVIEW ->
                    model.info
                        ?.creative
                        ?.let { Creative.createFromModel(it) }
                        ?.let { RateReviewCampaign(type = CampaignType.RATE_REVIEW, info = model.campaignInfo(), creative = it) }
                        ?: UnsupportedCampaign(type = CampaignType.UNSUPPORTED, info = model.campaignInfo())

                // Same fallback rule as RATE_REVIEW, applied to a notification creative.
                CampaignType.NOTIFICATION ->
                    model.info
                        ?.creative
                        ?.let { Creative.createFromModel(it) }
                        ?.let { NotificationCampaign(type = CampaignType.NOTIFICATION, info = model.campaignInfo(), creative = it) }
                        ?: UnsupportedCampaign(type = CampaignType.UNSUPPORTED, info = model.campaignInfo())

                // Built unconditionally. The creative comes from campaignCreative(), and a null
                // nestedCampaigns becomes an empty list.
                CampaignType.SUBSCRIPTION ->
                    SubscriptionCampaign(
                        type = CampaignType.SUBSCRIPTION,
                        info = model.campaignInfo(),
                        creative = model.campaignCreative(),
                        nestedCampaigns = model.nestedCampaigns ?: emptyList()
                    )

                // Needs info.splash; without it the campaign degrades to UNSUPPORTED.
                CampaignType.INTERSTITIAL ->
                    model.info
                        ?.splash
                        ?.let { Splashscreen.createFromModel(it) }
                        ?.let { InterstitialCampaign(type = CampaignType.INTERSTITIAL, info = model.campaignInfo(), splashscreen = it) }
                        ?: UnsupportedCampaign(type = CampaignType.UNSUPPORTED, info = model.campaignInfo())

                // Needs info.bannerPosition, used directly as the position. For example, a BANNER
                // model with no position yields an UnsupportedCampaign.
                CampaignType.BANNER ->
                    model.info
                        ?.bannerPosition
                        ?.let { BannerCampaign(type = CampaignType.BANNER, info = model.campaignInfo(), position = it) }
                        ?: UnsupportedCampaign(type = CampaignType.UNSUPPORTED, info = model.campaignInfo())

                // Like SUBSCRIPTION, built without any required payload.
                CampaignType.REWARDED_VIDEO ->
                    RewardedVideoCampaign(
                        type = CampaignType.REWARDED_VIDEO,
                        info = model.campaignInfo(),
                        creative = model.campaignCreative(),
                        nestedCampaigns = model.nestedCampaigns ?: emptyList()
                    )

                // Requires info.application and a non-null result from promoApp(userId); if either
                // is missing, the result is UnsupportedCampaign.
                CampaignType.CROSS_PROMO ->
                    model.info
                        ?.application
                        ?.promoApp(userId)
                        ?.let {
                            PromoCampaign(
                                type = CampaignType.CROSS_PROMO,
                                info = model.campaignInfo(),
                                creative = model.campaignCreative(),
                                promo = it
                            )
                        }
                        ?: UnsupportedCampaign(type = CampaignType.UNSUPPORTED, info = model.campaignInfo())

                // Requires info.promotedLink, wrapped in a PromoLink. EXTERNAL and CROSS_PROMO
                // both produce PromoCampaign and differ only in the promo value and type.
                CampaignType.EXTERNAL ->
                    model.info
                        ?.promotedLink
                        ?.let { PromoLink(it) }
                        ?.let {
                            PromoCampaign(
                                type = CampaignType.EXTERNAL,
                                info = model.campaignInfo(),
                                creative = model.campaignCreative(),
                                promo = it
                            )
                        }
                        ?: UnsupportedCampaign(type = CampaignType.UNSUPPORTED, info = model.campaignInfo())

                // INAPP, BONUS and MIXED follow the unconditional pattern of SUBSCRIPTION.
                CampaignType.INAPP ->
                    InAppCampaign(
                        type = CampaignType.INAPP,
                        info = model.campaignInfo(),
                        creative = model.campaignCreative(),
                        nestedCampaigns = model.nestedCampaigns ?: emptyList()
                    )

                CampaignType.BONUS ->
                    BonusCampaign(
                        type = CampaignType.BONUS,
                        info = model.campaignInfo(),
                        creative = model.campaignCreative(),
                        nestedCampaigns = model.nestedCampaigns ?: emptyList()
                    )

                CampaignType.MIXED ->
                    MixedCampaign(
                        type = CampaignType.MIXED,
                        info = model.campaignInfo(),
                        creative = model.campaignCreative(),
                        nestedCampaigns = model.nestedCampaigns ?: emptyList()
                    )

                // The LTO variants mirror their plain counterparts and add ltoContext() from the
                // model.
                CampaignType.LTO_INAPP ->
                    LtoInAppCampaign(
                        type = CampaignType.LTO_INAPP,
                        info = model.campaignInfo(),
                        creative = model.campaignCreative(),
                        nestedCampaigns = model.nestedCampaigns ?: emptyList(),
                        ltoContext = model.ltoContext()
                    )

                CampaignType.LTO_SUBSCRIPTION ->
                    LtoSubscriptionCampaign(
                        type = CampaignType.LTO_SUBSCRIPTION,
                        info = model.campaignInfo(),
                        creative = model.campaignCreative(),
                        nestedCampaigns = model.nestedCampaigns ?: emptyList(),
                        ltoContext = model.ltoContext()
                    )

                // Same promotedLink requirement as EXTERNAL, plus the LTO context.
                CampaignType.LTO_EXTERNAL ->
                    model.info
                        ?.promotedLink
                        ?.let { PromoLink(it) }
                        ?.let {
                            LtoPromoCampaign(
                                type = CampaignType.LTO_EXTERNAL,
                                info = model.campaignInfo(),
                                creative = model.campaignCreative(),
                                promo = it,
                                ltoContext = model.ltoContext()
                            )
                        }
                        ?: UnsupportedCampaign(type = CampaignType.UNSUPPORTED, info = model.campaignInfo())

                // Same application and userId requirement as CROSS_PROMO, plus the LTO context.
                CampaignType.LTO_CROSS_PROMO ->
                    model.info
                        ?.application
                        ?.promoApp(userId)
                        ?.let {
                            LtoPromoCampaign(
                                type = CampaignType.LTO_CROSS_PROMO,
                                info = model.campaignInfo(),
                                creative = model.campaignCreative(),
                                promo = it,
                                ltoContext = model.ltoContext()
                            )
                        }
                        ?: UnsupportedCampaign(type = CampaignType.UNSUPPORTED, info = model.campaignInfo())

                CampaignType.LTO_REWARDED_VIDEO ->
                    LtoRewardedVideoCampaign(
                        type = CampaignType.LTO_REWARDED_VIDEO,
                        info = model.campaignInfo(),
                        creative = model.campaignCreative(),
                        nestedCampaigns = model.nestedCampaigns ?: emptyList(),
                        ltoContext = model.ltoContext()
                    )

                CampaignType.LTO_BONUS ->
                    LtoBonusCampaign(
                        type = CampaignType.LTO_BONUS,
                        info = model.campaignInfo(),
                        creative = model.campaignCreative(),
                        nestedCampaigns = model.nestedCampaigns ?: emptyList(),
                        ltoContext = model.ltoContext()
                    )

                CampaignType.LTO_MIXED ->
                    LtoMixedCampaign(
                        type = CampaignType.LTO_MIXED,
                        info = model.campaignInfo(),
                        creative = model.campaignCreative(),
                        nestedCampaigns = model.nestedCampaigns ?: emptyList(),
                        ltoContext = model.ltoContext()
                    )
            }
        }
    }
}
