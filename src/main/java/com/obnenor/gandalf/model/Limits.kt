package com.obnenor.gandalf.model

import ff.c_2

/**
 * Every field is nullable and starts as null, so a limit that is never set stays null.
 */
internal class Limits() {

    @c_2("sessions_interval")
    var sessionsInterval: Double? = null

    /**
     * Only the Seconds fields name their unit; sessionsInterval states none.
     */
    @c_2("global_interval")
    var globalIntervalSeconds: Double? = null

    @c_2("interstitial_interval")
    var interstitialIntervalSeconds: Double? = null

    @c_2("rv_interstitial_interval")
    var rewardedInterstitialIntervalSeconds: Double? = null

    @c_2("externals_limits")
    var externalLimits: ImpressionLimit? = null

    @c_2("lto_externals_limits")
    var ltoExternalLimits: ImpressionLimit? = null

    @c_2("inapps_limits")
    var inAppLimits: ImpressionLimit? = null

    @c_2("lto_inapps_limits")
    var ltoInAppLimits: ImpressionLimit? = null

    @c_2("interstitials_limits")
    var interstitialLimits: ImpressionLimit? = null

    @c_2("notifications_limits")
    var notificationLimits: ImpressionLimit? = null

    @c_2("cross_promos_limits")
    var crossPromoLimits: ImpressionLimit? = null

    @c_2("lto_cross_promos_limits")
    var ltoCrossPromoLimits: ImpressionLimit? = null

    @c_2("subscriptions_limits")
    var subscriptionLimits: ImpressionLimit? = null

    @c_2("lto_subscriptions_limits")
    var ltoSubscriptionLimits: ImpressionLimit? = null

    @c_2("rate_and_reviews_limits")
    var rateReviewLimits: ImpressionLimit? = null

    /**
     * A list of groups, unlike the single ImpressionLimit fields above.
     */
    @c_2("temporary_limits")
    var tempLimits: List<TemporaryLimitsGroup>? = null

    /**
     * A count per session rather than an interval.
     */
    @c_2("impression_per_session_limit")
    var impressionsPerSession: Int? = null

}
