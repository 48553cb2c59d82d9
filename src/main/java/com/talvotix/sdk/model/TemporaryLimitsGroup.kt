package com.talvotix.sdk.model

import cj.c

/**
 * The limit fields are var, and a data class includes them in equals and hashCode, so changing one
 * after the group is stored as a hash key or set element leaves it unfindable.
 */
data class TemporaryLimitsGroup(
    @c("id") val groupId: Long,
    @c("period") val periodOfLimitsInMinutes: Long? = null,
    @c("include_if_any_purchased") val includeIfAnyPurchased: List<PurchasedItem> = emptyList(),
    @c("global_interval") val globalIntervalSeconds: Double? = null,
    @c("interstitial_interval") val interstitialIntervalSeconds: Double? = null,
    @c("rv_interstitial_interval") val rewardedInterstitialIntervalSeconds: Double? = null,
    @c("interstitials_limits") var interstitialLimits: ImpressionPeriodLimit? = null,
    @c("inapps_limits") var inAppLimits: ImpressionPeriodLimit? = null,
    @c("lto_inapps_limits") var ltoInAppLimits: ImpressionPeriodLimit? = null,
    @c("subscriptions_limits") var subscriptionLimits: ImpressionPeriodLimit? = null,
    @c("lto_subscriptions_limits") var ltoSubscriptionLimits: ImpressionPeriodLimit? = null,
    @c("cross_promos_limits") var crossPromoLimits: ImpressionPeriodLimit? = null,
    @c("lto_cross_promos_limits") var ltoCrossPromoLimits: ImpressionPeriodLimit? = null,
    @c("notifications_limits") var notificationLimits: ImpressionPeriodLimit? = null,
    @c("externals_limits") var externalLimits: ImpressionPeriodLimit? = null,
    @c("lto_externals_limits") var ltoExternalLimits: ImpressionPeriodLimit? = null,
    @c("rate_and_reviews_limits") var rateReviewLimits: ImpressionPeriodLimit? = null,
    @c("bonus_limits") var bonusLimits: ImpressionPeriodLimit? = null,
    @c("lto_bonus_limits") var ltoBonusLimits: ImpressionPeriodLimit? = null
) {

    // Builds a new list on every call, keeping the order and duplicates of includeIfAnyPurchased;
    // an empty list gives an empty result.
    fun getIncludedProducts() = includeIfAnyPurchased.map { it.product }

}
