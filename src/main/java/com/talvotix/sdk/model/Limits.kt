package com.talvotix.sdk.model

import cj.c

/**
 * Every field starts as null, so an unset limit is distinguishable from zero and each reader has
 * to handle null.
 */
class Limits {
    @c("global_interval")
    var globalIntervalSeconds: Double? = null

    @c("sessions_interval")
    var sessionsInterval: Double? = null

    /**
     * An integer count per session, unlike the surrounding interval fields, which are Doubles.
     */
    @c("impression_per_session_limit")
    var impressionsPerSession: Int? = null

    @c("interstitial_interval")
    var interstitialIntervalSeconds: Double? = null

    @c("rv_interstitial_interval")
    var rewardedInterstitialIntervalSeconds: Double? = null

    @c("rate_and_reviews_limits")
    var rateReviewLimits: ImpressionLimit? = null

    @c("inapps_limits")
    var inAppLimits: ImpressionLimit? = null

    @c("notifications_limits")
    var notificationLimits: ImpressionLimit? = null

    @c("interstitials_limits")
    var interstitialLimits: ImpressionLimit? = null

    @c("subscriptions_limits")
    var subscriptionLimits: ImpressionLimit? = null

    @c("cross_promos_limits")
    var crossPromoLimits: ImpressionLimit? = null

    @c("externals_limits")
    var externalLimits: ImpressionLimit? = null

    @c("lto_inapps_limits")
    var ltoInAppLimits: ImpressionLimit? = null

    @c("lto_subscriptions_limits")
    var ltoSubscriptionLimits: ImpressionLimit? = null

    @c("lto_cross_promos_limits")
    var ltoCrossPromoLimits: ImpressionLimit? = null

    @c("lto_externals_limits")
    var ltoExternalLimits: ImpressionLimit? = null

    /**
     * Null here stays distinct from an empty list of groups.
     */
    @c("temporary_limits")
    var tempLimits: List<TemporaryLimitsGroup>? = null

}
