/*
 * Mutable holder for ad unit and Amazon identifiers; ids default to empty, the user id to null.
 */
package com.obnenor.advertizer.common

class AdsKeys {
    var bannerAdUnitId: String = ""
    var interstitialAdUnitId: String = ""
    var rewardedAdUnitId: String = ""

    var amazonAppId: String = ""
    var amazonBannerUUID: String = ""
    var amazonInterstitialUUID: String = ""
    var amazonRewardedUUID: String = ""

    var appLovinUserId: String? = null
}
