/*
 * Lists the campaign kinds. Each constant holds the same string twice: once in @SerializedName,
 * which Gson uses when parsing, and once as rawValue, which is available at runtime. Both copies
 * must be edited together.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

enum class CampaignType(val rawValue: String) {
    @SerializedName("subscription") SUBSCRIPTION("subscription"),
    @SerializedName("interstitial") INTERSTITIAL("interstitial"),
    @SerializedName("rate_and_review_custom") RATE_REVIEW("rate_and_review_custom"),
    @SerializedName("banner") BANNER("banner"),
    @SerializedName("rewarded_video") REWARDED_VIDEO("rewarded_video"),
    @SerializedName("cross_promo") CROSS_PROMO("cross_promo"),
    @SerializedName("external") EXTERNAL("external"),
    @SerializedName("inapp") INAPP("inapp"),
    /**
     * Unlike the other limited-time kinds, this raw value is "limited_time_offer", with no "inapp"
     * in it.
     */
    @SerializedName("limited_time_offer") LTO_INAPP("limited_time_offer"),
    @SerializedName("subscription_limited_time_offer") LTO_SUBSCRIPTION("subscription_limited_time_offer"),
    @SerializedName("external_limited_time_offer") LTO_EXTERNAL("external_limited_time_offer"),
    @SerializedName("cross_promo_limited_time_offer") LTO_CROSS_PROMO("cross_promo_limited_time_offer"),
    @SerializedName("rewarded_video_limited_time_offer") LTO_REWARDED_VIDEO("rewarded_video_limited_time_offer"),
    @SerializedName("notification") NOTIFICATION("notification"),
    @SerializedName("bonus_inapp") BONUS("bonus_inapp"),
    @SerializedName("bonus_limited_time_offer") LTO_BONUS("bonus_limited_time_offer"),
    @SerializedName("mixed") MIXED("mixed"),
    @SerializedName("mixed_limited_time_offer") LTO_MIXED("mixed_limited_time_offer"),
    UNSUPPORTED("unsupported");
}
