/*
 * Holds impression limits that Gson reads from snake_case keys; every field starts null, so any
 * key missing from the input stays null.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

/**
 * The no-argument constructor lets Gson create the object and then fill its fields.
 */
internal class Limits() {

    @SerializedName("sessions_interval")
    var sessionsInterval: Double? = null

    /**
     * Interval fields are Double, so fractional values in the input are kept.
     */
    @SerializedName("global_interval")
    var globalIntervalSeconds: Double? = null

    @SerializedName("interstitial_interval")
    var interstitialIntervalSeconds: Double? = null

    @SerializedName("rv_interstitial_interval")
    var rewardedInterstitialIntervalSeconds: Double? = null

    /**
     * These are per-category impression limits; externals, in-apps, cross promos and subscriptions
     * each have a separate lto_ counterpart, while interstitials, notifications and
     * rate-and-review have none.
     */
    @SerializedName("externals_limits")
    var externalLimits: ImpressionLimit? = null

    @SerializedName("lto_externals_limits")
    var ltoExternalLimits: ImpressionLimit? = null

    @SerializedName("inapps_limits")
    var inAppLimits: ImpressionLimit? = null

    @SerializedName("lto_inapps_limits")
    var ltoInAppLimits: ImpressionLimit? = null

    @SerializedName("interstitials_limits")
    var interstitialLimits: ImpressionLimit? = null

    @SerializedName("notifications_limits")
    var notificationLimits: ImpressionLimit? = null

    @SerializedName("cross_promos_limits")
    var crossPromoLimits: ImpressionLimit? = null

    @SerializedName("lto_cross_promos_limits")
    var ltoCrossPromoLimits: ImpressionLimit? = null

    @SerializedName("subscriptions_limits")
    var subscriptionLimits: ImpressionLimit? = null

    @SerializedName("lto_subscriptions_limits")
    var ltoSubscriptionLimits: ImpressionLimit? = null

    @SerializedName("rate_and_reviews_limits")
    var rateReviewLimits: ImpressionLimit? = null

    /**
     * Temporary limits arrive as a list of groups rather than as one limit.
     */
    @SerializedName("temporary_limits")
    var tempLimits: List<TemporaryLimitsGroup>? = null

    @SerializedName("impression_per_session_limit")
    var impressionsPerSession: Int? = null

}
