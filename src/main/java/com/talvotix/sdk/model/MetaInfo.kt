package com.talvotix.sdk.model

import cj.c

import com.talvotix.sdk.model.internal.BannerPosition
import com.talvotix.sdk.model.internal.PromotedApplication

/**
 * Every field is nullable and starts null, so any key absent from the input leaves its field null.
 */
internal class MetaInfo {
  @c("promoted_application") var application: PromotedApplication? = null
  @c("banner_position") var bannerPosition: BannerPosition? = null
  @c("creative") var creative: CreativeModel? = null
  @c("promoted_link") var promotedLink: String? = null
  @c("splashscreen") var splash: SplashscreenModel? = null
}
