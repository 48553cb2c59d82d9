/*
 * Holds display frequency and impression limits that Gson fills from JSON keys given by
 * SerializedName. Every field is nullable and starts as null, so a key absent from the payload
 * stays null. Interval values are Doubles, while each campaign category has its own
 * ImpressionLimit group, with separate groups for the lto-prefixed keys. Temporary limit groups
 * arrive as a list.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class Limits {
    /**
     * Read as a Double, so fractional intervals from the payload are kept.
     */
    @SerializedName("global_interval")
    var globalIntervalSeconds: Double? = null

    @SerializedName("sessions_interval")
    var sessionsInterval: Double? = null

    /**
     * Unlike the intervals, this per-session count is an Int.
     */
    @SerializedName("impression_per_session_limit")
    var impressionsPerSession: Int? = null

    @SerializedName("interstitial_interval")
    var interstitialIntervalSeconds: Double? = null

    @SerializedName("rv_interstitial_interval")
    var rewardedInterstitialIntervalSeconds: Double? = null

    @SerializedName("rate_and_reviews_limits")
    var rateReviewLimits: ImpressionLimit? = null

    @SerializedName("inapps_limits")
    var inAppLimits: ImpressionLimit? = null

    @SerializedName("notifications_limits")
    var notificationLimits: ImpressionLimit? = null

    @SerializedName("interstitials_limits")
    var interstitialLimits: ImpressionLimit? = null

    @SerializedName("subscriptions_limits")
    var subscriptionLimits: ImpressionLimit? = null

    @SerializedName("cross_promos_limits")
    var crossPromoLimits: ImpressionLimit? = null

    @SerializedName("externals_limits")
    var externalLimits: ImpressionLimit? = null

    @SerializedName("lto_inapps_limits")
    var ltoInAppLimits: ImpressionLimit? = null

    @SerializedName("lto_subscriptions_limits")
    var ltoSubscriptionLimits: ImpressionLimit? = null

    @SerializedName("lto_cross_promos_limits")
    var ltoCrossPromoLimits: ImpressionLimit? = null

    @SerializedName("lto_externals_limits")
    var ltoExternalLimits: ImpressionLimit? = null

    /**
     * Null means the key was absent, which is not the same as an empty list of groups.
     */
    @SerializedName("temporary_limits")
    var tempLimits: List<TemporaryLimitsGroup>? = null

}
