/*
 * Holds one group of temporary display limits read from JSON through Gson, with each
 * SerializedName key mapping a wire name onto a Kotlin property. A group carries an id, an
 * optional period, a list of purchased items, optional intervals for ad kinds and one
 * ImpressionPeriodLimit per content type, several of them with a separate lto variant.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * The period is counted in minutes and the intervals in seconds as Double. Only the limit fields
 * are var, so they can be replaced after construction, while the id, period, intervals and
 * purchase list stay fixed.
 */
data class TemporaryLimitsGroup(
    @SerializedName("id") val groupId: Long,
    @SerializedName("period") val periodOfLimitsInMinutes: Long? = null,
    @SerializedName("include_if_any_purchased") val includeIfAnyPurchased: List<PurchasedItem> = emptyList(),
    @SerializedName("global_interval") val globalIntervalSeconds: Double? = null,
    @SerializedName("interstitial_interval") val interstitialIntervalSeconds: Double? = null,
    @SerializedName("rv_interstitial_interval") val rewardedInterstitialIntervalSeconds: Double? = null,
    @SerializedName("interstitials_limits") var interstitialLimits: ImpressionPeriodLimit? = null,
    @SerializedName("inapps_limits") var inAppLimits: ImpressionPeriodLimit? = null,
    @SerializedName("lto_inapps_limits") var ltoInAppLimits: ImpressionPeriodLimit? = null,
    @SerializedName("subscriptions_limits") var subscriptionLimits: ImpressionPeriodLimit? = null,
    @SerializedName("lto_subscriptions_limits") var ltoSubscriptionLimits: ImpressionPeriodLimit? = null,
    @SerializedName("cross_promos_limits") var crossPromoLimits: ImpressionPeriodLimit? = null,
    @SerializedName("lto_cross_promos_limits") var ltoCrossPromoLimits: ImpressionPeriodLimit? = null,
    @SerializedName("notifications_limits") var notificationLimits: ImpressionPeriodLimit? = null,
    @SerializedName("externals_limits") var externalLimits: ImpressionPeriodLimit? = null,
    @SerializedName("lto_externals_limits") var ltoExternalLimits: ImpressionPeriodLimit? = null,
    @SerializedName("rate_and_reviews_limits") var rateReviewLimits: ImpressionPeriodLimit? = null,
    @SerializedName("bonus_limits") var bonusLimits: ImpressionPeriodLimit? = null,
    @SerializedName("lto_bonus_limits") var ltoBonusLimits: ImpressionPeriodLimit? = null
) {

    // Maps each PurchasedItem to its product, keeping list order and duplicates, so an empty
    // purchase list gives an empty result.
    fun getIncludedProducts() = includeIfAnyPurchased.map { it.product }

}
