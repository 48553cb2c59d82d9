package com.talvotix.sdk.model

import cj.c

/**
 * rawValue repeats each annotated name, so the string form is available without the serializer.
 */
enum class CampaignType(val rawValue: String) {
    @c("subscription")
    SUBSCRIPTION("subscription"),

    @c("interstitial")
    INTERSTITIAL("interstitial"),

    @c("rate_and_review_custom")
    RATE_REVIEW("rate_and_review_custom"),

    @c("banner")
    BANNER("banner"),

    @c("rewarded_video")
    REWARDED_VIDEO("rewarded_video"),

    @c("cross_promo")
    CROSS_PROMO("cross_promo"),

    @c("external")
    EXTERNAL("external"),

    @c("inapp")
    INAPP("inapp"),

    @c("limited_time_offer")
    LTO_INAPP("limited_time_offer"),

    @c("subscription_limited_time_offer")
    LTO_SUBSCRIPTION("subscription_limited_time_offer"),

    @c("external_limited_time_offer")
    LTO_EXTERNAL("external_limited_time_offer"),

    @c("cross_promo_limited_time_offer")
    LTO_CROSS_PROMO("cross_promo_limited_time_offer"),

    @c("rewarded_video_limited_time_offer")
    LTO_REWARDED_VIDEO("rewarded_video_limited_time_offer"),

    @c("notification")
    NOTIFICATION("notification"),

    @c("bonus_inapp")
    BONUS("bonus_inapp"),

    @c("bonus_limited_time_offer")
    LTO_BONUS("bonus_limited_time_offer"),

    @c("mixed")
    MIXED("mixed"),

    @c("mixed_limited_time_offer")
    LTO_MIXED("mixed_limited_time_offer"),

    /**
     * UNSUPPORTED is the only entry without an annotation.
     */
    UNSUPPORTED("unsupported")
}
