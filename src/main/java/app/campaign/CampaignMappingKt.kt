/*
 * Turns a raw CampaignModel into a typed Campaign, with one converter per campaign kind. Every
 * converter builds its result from the shared helpers campaignInfo and, in most cases,
 * creativeOrNoUi; limited-time kinds also use ltoContext. Converters that need a required piece
 * (promo app, link, splash, banner position or creative) return an UnsupportedCampaign with type
 * UNSUPPORTED when that piece is absent. Converters for list-based kinds treat missing nested
 * campaigns as an empty list. Each typed result uses type!!, so a model with a null type throws
 * instead of falling back.
 */
package app.campaign

import com.talvotix.sdk.model.BannerCampaign
import com.talvotix.sdk.model.BonusCampaign
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignAuthorizationStatus
import com.talvotix.sdk.model.CampaignInAppStatus
import com.talvotix.sdk.model.CampaignInfo
import com.talvotix.sdk.model.CampaignModel
import com.talvotix.sdk.model.CampaignPayingStatus
import com.talvotix.sdk.model.CampaignSubscriptionStatus
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.GrantLimits
import com.talvotix.sdk.model.InAppCampaign
import com.talvotix.sdk.model.InterstitialCampaign
import com.talvotix.sdk.model.LtoBonusCampaign
import com.talvotix.sdk.model.LtoContext
import com.talvotix.sdk.model.LtoInAppCampaign
import com.talvotix.sdk.model.LtoMixedCampaign
import com.talvotix.sdk.model.LtoPromoCampaign
import com.talvotix.sdk.model.LtoRewardedVideoCampaign
import com.talvotix.sdk.model.LtoSubscriptionCampaign
import com.talvotix.sdk.model.MixedCampaign
import com.talvotix.sdk.model.NestedCampaign
import com.talvotix.sdk.model.NotificationCampaign
import com.talvotix.sdk.model.ProductType
import com.talvotix.sdk.model.PromoApp
import com.talvotix.sdk.model.PromoCampaign
import com.talvotix.sdk.model.PromoLink
import com.talvotix.sdk.model.RateReviewCampaign
import com.talvotix.sdk.model.RewardedVideoCampaign
import com.talvotix.sdk.model.SubscriptionCampaign
import com.talvotix.sdk.model.UnsupportedCampaign
import com.talvotix.sdk.model.config.MediationModel
import com.talvotix.sdk.model.internal.Creative
import com.talvotix.sdk.model.internal.NoUiCreative
import com.talvotix.sdk.model.internal.PromotedApplication
import com.talvotix.sdk.model.internal.PurchaseLimits
import com.talvotix.sdk.model.internal.ReferrerLimits
import com.talvotix.sdk.model.internal.Splashscreen

// Replaces the promo link of cross-promo nested campaigns with the user-specific one.
private fun withPromoLinks(
    userId: String,
    campaigns: List<NestedCampaign>?
): List<NestedCampaign>? {
    return campaigns?.map {
        if (it.type == ProductType.CROSS_PROMO) {
            // If promoAppInfo returns null (no bundle id, unknown mediation or no link), the
            // copied application gets a null rawPromoLink rather than keeping the old one.
            val promoApp = it.application?.promoAppInfo(userId)
            it.copy(
                application = it.application?.copy(
                    rawPromoLink = promoApp?.promoUrl
                )
            )
        } else {
            // Only CROSS_PROMO entries are rewritten, and a null input list stays null so that
            // callers can substitute their own default.
            it
        }
    }
}

/**
 * Nested cross-promo links are made user-specific before wrapping, unlike the in-app,
 * subscription, bonus and rewarded-video converters, which pass nested campaigns through
 * untouched.
 */
fun CampaignModel.mixedCampaign(userId: String): Campaign {
    val nested = withPromoLinks(userId, nestedCampaigns) ?: emptyList()
    return MixedCampaign(
        type = type!!,
        info = campaignInfo,
        creative = creativeOrNoUi,
        nestedCampaigns = nested
    )
}

/**
 * The destination comes from promoAppInfo, so the adjust label and the mediation check apply here.
 * Any null along info, application or the promo app gives an UnsupportedCampaign that still
 * carries the same campaignInfo.
 */
fun CampaignModel.crossPromoCampaign(userId: String): Campaign {
    return info?.application?.promoAppInfo(userId)?.let {
        PromoCampaign(
            type = type!!,
            info = campaignInfo,
            creative = creativeOrNoUi,
            destination = it
        )
    } ?: UnsupportedCampaign(
        type = CampaignType.UNSUPPORTED,
        info = campaignInfo
    )
}

/**
 * The promoted link is used as the destination URL exactly as stored, with no user id appended,
 * unlike the cross-promo converters.
 */
val CampaignModel.externalCampaign: Campaign
    get() {
        return info?.promotedLink?.let {
            PromoCampaign(
                type = type!!,
                info = campaignInfo,
                creative = creativeOrNoUi,
                destination = PromoLink(url = it)
            )
        } ?: UnsupportedCampaign(
            type = CampaignType.UNSUPPORTED,
            info = campaignInfo
        )
    }

/**
 * Needs a splash built from info.splash, and no creative is attached. When info or its splash is
 * missing, or no Splashscreen results, the campaign is unsupported.
 */
val CampaignModel.interstitialCampaign: Campaign
    get() {
        return info?.splash?.let { Splashscreen.createFromModel(it) }?.let {
            InterstitialCampaign(
                type = type!!,
                info = campaignInfo,
                splash = it
            )
        } ?: UnsupportedCampaign(
            type = CampaignType.UNSUPPORTED,
            info = campaignInfo
        )
    }

/**
 * Same resolution as crossPromoCampaign, but ltoContext is only evaluated inside the success
 * branch, so the ltoTag!! check runs only when the promo app resolves.
 */
fun CampaignModel.ltoCrossPromoCampaign(userId: String): Campaign {
    return info?.application?.promoAppInfo(userId)?.let {
        LtoPromoCampaign(
            type = type!!,
            info = campaignInfo,
            creative = creativeOrNoUi,
            destination = it,
            ltoContext = ltoContext,
        )
    } ?: UnsupportedCampaign(
        type = CampaignType.UNSUPPORTED,
        info = campaignInfo
    )
}

/**
 * Nested campaigns are kept as stored; cross-promo links inside them are not personalised.
 */
val CampaignModel.rewardedVideoCampaign: Campaign
    get() {
        val nested = nestedCampaigns ?: emptyList()
        return RewardedVideoCampaign(
            type = type!!,
            info = campaignInfo,
            creative = creativeOrNoUi,
            nestedCampaigns = nested
        )
    }

/**
 * Personalises nested links like mixedCampaign, then adds ltoContext, which throws if ltoTag is
 * null.
 */
fun CampaignModel.ltoMixedCampaign(userId: String): Campaign {
    val nested = withPromoLinks(userId, nestedCampaigns) ?: emptyList()
    return LtoMixedCampaign(
        type = type!!,
        info = campaignInfo,
        creative = creativeOrNoUi,
        nestedCampaigns = nested,
        ltoContext = ltoContext
    )
}

/**
 * This and the next three LTO converters share one pattern: nested campaigns default to empty and
 * ltoContext is always computed, so a missing ltoTag throws even though no other field is
 * required.
 */
val CampaignModel.ltoInAppCampaign: Campaign
    get() {
        val nested = nestedCampaigns ?: emptyList()
        return LtoInAppCampaign(
            type = type!!,
            info = campaignInfo,
            creative = creativeOrNoUi,
            nestedCampaigns = nested,
            ltoContext = ltoContext
        )
    }

val CampaignModel.ltoSubscriptionCampaign: Campaign
    get() {
        val nested = nestedCampaigns ?: emptyList()
        return LtoSubscriptionCampaign(
            type = type!!,
            info = campaignInfo,
            creative = creativeOrNoUi,
            nestedCampaigns = nested,
            ltoContext = ltoContext
        )
    }

val CampaignModel.ltoRewardedVideoCampaign: Campaign
    get() {
        val nested = nestedCampaigns ?: emptyList()
        return LtoRewardedVideoCampaign(
            type = type!!,
            info = campaignInfo,
            creative = creativeOrNoUi,
            nestedCampaigns = nested,
            ltoContext = ltoContext
        )
    }

val CampaignModel.ltoBonusCampaign: Campaign
    get() {
        val nested = nestedCampaigns ?: emptyList()
        return LtoBonusCampaign(
            type = type!!,
            info = campaignInfo,
            creative = creativeOrNoUi,
            nestedCampaigns = nested,
            ltoContext = ltoContext
        )
    }

/**
 * Same as externalCampaign but with ltoContext. On the fallback path, ltoContext is never built,
 * so a null ltoTag does not throw there.
 */
val CampaignModel.ltoExternalCampaign: Campaign
    get() {
        return info?.promotedLink?.let {
            LtoPromoCampaign(
                type = type!!,
                info = campaignInfo,
                creative = creativeOrNoUi,
                ltoContext = ltoContext,
                destination = PromoLink(url = it)
            )
        } ?: UnsupportedCampaign(
            type = CampaignType.UNSUPPORTED,
            info = campaignInfo
        )
    }

/**
 * The in-app, subscription and bonus converters differ only in the Campaign subclass they create.
 */
val CampaignModel.inAppCampaign: Campaign
    get() {
        val nested = nestedCampaigns ?: emptyList()
        return InAppCampaign(
            type = type!!,
            info = campaignInfo,
            creative = creativeOrNoUi,
            nestedCampaigns = nested
        )
    }

val CampaignModel.subscriptionCampaign: Campaign
    get() {
        val nested = nestedCampaigns ?: emptyList()
        return SubscriptionCampaign(
            type = type!!,
            info = campaignInfo,
            creative = creativeOrNoUi,
            nestedCampaigns = nested
        )
    }

val CampaignModel.bonusCampaign: Campaign
    get() {
        val nested = nestedCampaigns ?: emptyList()
        return BonusCampaign(
            type = type!!,
            info = campaignInfo,
            creative = creativeOrNoUi,
            nestedCampaigns = nested
        )
    }

/**
 * A banner carries only its position and no creative; a missing bannerPosition makes it
 * unsupported.
 */
val CampaignModel.bannerCampaign: Campaign
    get() {
        return info?.bannerPosition?.let {
            BannerCampaign(
                type = type!!,
                info = campaignInfo,
                position = it
            )
        } ?: UnsupportedCampaign(
            type = CampaignType.UNSUPPORTED,
            info = campaignInfo
        )
    }

/**
 * Uses the nullable creative rather than creativeOrNoUi, so a rate-review without a creative
 * becomes unsupported instead of getting a NoUiCreative.
 */
val CampaignModel.rateReviewCampaign: Campaign
    get() {
        return creative?.let {
            RateReviewCampaign(
                type = type!!,
                info = campaignInfo,
                creative = it
            )
        } ?: UnsupportedCampaign(
            type = CampaignType.UNSUPPORTED,
            info = campaignInfo
        )
    }

/**
 * Same rule as rateReviewCampaign: a missing creative yields an UnsupportedCampaign.
 */
val CampaignModel.notificationCampaign: Campaign
    get() {
        return creative?.let {
            NotificationCampaign(
                type = type!!,
                info = campaignInfo,
                creative = it
            )
        } ?: UnsupportedCampaign(
            type = CampaignType.UNSUPPORTED,
            info = campaignInfo
        )
    }

/**
 * Arguments are evaluated in order, and each early return aborts the whole call. A null bundleId,
 * a mediationModel other than the exact lowercase strings "appsflyer" or "adjust", or a null
 * rawPromoLink each give null. For adjust, the user id is appended raw as a label parameter, so a
 * link "L?x=1" with userId "u1" becomes "L?x=1&label=u1".
 */
fun PromotedApplication.promoAppInfo(userId: String): PromoApp? {
    return PromoApp(
        packageName = bundleId ?: return null,
        mediation = when (mediationModel) {
            "appsflyer" -> MediationModel.APPSFLYER
            "adjust" -> MediationModel.ADJUST
            else -> return null
        },
        promoUrl = rawPromoLink?.let {
            // The raw string is compared again here rather than the mapped MediationModel, so both
            // checks must stay in step.
            if (mediationModel == "adjust") {
                "$it&label=${userId}"
            } else {
                it
            }
        } ?: return null
    )
}

/**
 * Rebuilt on every access. Minutes are converted to milliseconds as Long, so durationMinutes 90
 * gives 5_400_000, and null gives 0 for both the duration and the activation delay. Null trigger
 * and spot lists become empty lists, and ltoTag!! throws when no tag is set.
 */
val CampaignModel.ltoContext: LtoContext
    get() = LtoContext(
        triggers = triggers ?: emptyList(),
        spots = spots ?: emptyList(),
        tag = ltoTag!!,
        badge = ltoBadge?.info,
        duration = (durationMinutes ?: 0) * 60_000L,
        startsAt = startsAt,
        endsAt = endsAt,
        activationDelay = (delayMinutes ?: 0) * 60_000L,
        activationLimit = activationLimit,
        dailyActivationLimit = dailyActivationLimit,
        appVersionLimit = appVersionLimit,
        impressionPerActivationLimit = impressionLimitPerActivation,
        finishAt = finishAt,
        timezone = timezone,
        periodLimit = activationPeriod,
        stopOnProductPurchase = stopOfferOnPurchase,
        stopRewardAfterWatchingCount = when {
            // An explicit true forces a count of 1, whatever the limit says; false or null fall
            // back to stopRewardOfferAfterWatchLimit, which may itself be null.
            // canBeUpdatedWhileActive is true only when isLtoCached is exactly false, so a null
            // value counts as cached.
            shouldStopRewardOfferAfterWatch == true -> 1
            else -> stopRewardOfferAfterWatchLimit
        },
        canBeUpdatedWhileActive = isLtoCached == false,
    )

/**
 * Calls Creative.createFromModel on every access, so repeated reads build new instances; the
 * result is null when info or its creative is missing.
 */
val CampaignModel.creative: Creative?
    get() =  info?.creative?.let { Creative.createFromModel(it) }

/**
 * Falls back to a NoUiCreative with an empty map, so converters using it always have a creative.
 */
val CampaignModel.creativeOrNoUi: Creative
    get() = info?.creative?.let { Creative.createFromModel(it) } ?: NoUiCreative(emptyMap())

/**
 * Each list is reduced to a set of product values, so duplicates collapse; a null list becomes an
 * empty set rather than null.
 */
val CampaignModel.purchaseLimits: PurchaseLimits
    get() = PurchaseLimits(
        excludeIfAll = excludeIfAllPurchased?.map { it.product }?.toSet() ?: emptySet(),
        excludeIfAny = excludeIfAnyPurchased?.map { it.product }?.toSet() ?: emptySet(),
        includeIfAll = includeIfAllPurchased?.map { it.product }?.toSet() ?: emptySet(),
        includeIfAny = includeIfAnyPurchased?.map { it.product }?.toSet() ?: emptySet()
    )

/**
 * Referrer entries are reduced to a set of ids in the same way, with null lists becoming empty
 * sets.
 */
val CampaignModel.referrerLimits: ReferrerLimits
    get() = ReferrerLimits(
        includeIds = includeReferrerIds?.map { it.id }?.toSet() ?: emptySet(),
        excludeIds = excludeReferrerIds?.map { it.id }?.toSet() ?: emptySet()
    )

/**
 * GrantLimits is built positionally as global, session, daily; reordering the arguments would
 * silently swap meanings.
 */
val CampaignModel.rewardGrantLimit: GrantLimits
    get() = GrantLimits(globalRewardLimit, sessionRewardLimit, dailyRewardLimit)

/**
 * Uses the bonus counterparts in the same global, session, daily order.
 */
val CampaignModel.bonusGrantLimit: GrantLimits
    get() = GrantLimits(globalBonusLimit, sessionBonusLimit, dailyBonusLimit)

/**
 * Null targeting statuses default to ALL_USERS, while events, placements and the impression and
 * click limits are passed on as they are, nulls included. The limit objects are rebuilt each time
 * this property is read.
 */
val CampaignModel.campaignInfo: CampaignInfo
    get() = CampaignInfo(
        name = name,
        subscriptionStatus = subscriptionStatus ?: CampaignSubscriptionStatus.ALL_USERS,
        inAppStatus = inAppStatus ?: CampaignInAppStatus.ALL_USERS,
        authorizationStatus = authorizationStatus ?: CampaignAuthorizationStatus.ALL_USERS,
        payingStatus = payingStatus ?: CampaignPayingStatus.ALL_USERS,
        events = events,
        placements = placements,
        impressionLimit = impressionLimit,
        clickLimit = clickLimit,
        purchaseLimits = purchaseLimits,
        referrerLimits = referrerLimits,
        rewardGrantLimits = rewardGrantLimit,
        bonusGrantLimits = bonusGrantLimit,
    )
