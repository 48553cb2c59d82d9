/*
 * A mutable holder for campaign meta data mapped from snake_case JSON keys. Every field starts as
 * null, so any absent key leaves its field null.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

import com.talvotix.sdk.model.internal.BannerPosition
import com.talvotix.sdk.model.internal.PromotedApplication

class MetaInfo {
  @SerializedName("promoted_application") var application: PromotedApplication? = null
  @SerializedName("banner_position") var bannerPosition: BannerPosition? = null
  @SerializedName("creative") var creative: CreativeModel? = null
  @SerializedName("promoted_link") var promotedLink: String? = null
  @SerializedName("splashscreen") var splash: SplashscreenModel? = null
}
