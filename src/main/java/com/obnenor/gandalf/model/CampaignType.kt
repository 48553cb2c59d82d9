package com.obnenor.gandalf.model

import ff.c_2

/**
 * rawValue repeats each constant's annotation text, so change both together when adding or
 * renaming a type.
 */
enum class CampaignType(val rawValue: String) {
    @c_2("subscription") SUBSCRIPTION("subscription"),
    @c_2("interstitial") INTERSTITIAL("interstitial"),
    @c_2("rate_and_review_custom") RATE_REVIEW("rate_and_review_custom"),
    @c_2("banner") BANNER("banner"),
    @c_2("rewarded_video") REWARDED_VIDEO("rewarded_video"),
    @c_2("cross_promo") CROSS_PROMO("cross_promo"),
    @c_2("external") EXTERNAL("external"),
    @c_2("inapp") INAPP("inapp"),
    @c_2("limited_time_offer") LTO_INAPP("limited_time_offer"),
    @c_2("subscription_limited_time_offer") LTO_SUBSCRIPTION("subscription_limited_time_offer"),
    @c_2("external_limited_time_offer") LTO_EXTERNAL("external_limited_time_offer"),
    @c_2("cross_promo_limited_time_offer") LTO_CROSS_PROMO("cross_promo_limited_time_offer"),
    @c_2("rewarded_video_limited_time_offer") LTO_REWARDED_VIDEO("rewarded_video_limited_time_offer"),
    @c_2("notification") NOTIFICATION("notification"),
    @c_2("bonus_inapp") BONUS("bonus_inapp"),
    @c_2("bonus_limited_time_offer") LTO_BONUS("bonus_limited_time_offer"),
    @c_2("mixed") MIXED("mixed"),
    @c_2("mixed_limited_time_offer") LTO_MIXED("mixed_limited_time_offer"),
    /**
     * UNSUPPORTED is the only constant without an annotation, and its rawValue matches no
     * annotated string.
     */
    UNSUPPORTED("unsupported");
}
