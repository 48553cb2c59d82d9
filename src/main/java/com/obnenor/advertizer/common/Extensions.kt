/*
 * Converts AppLovin MAX errors, formats and ads into the app's own AdsError, AppAdFormat and
 * AppAdInfo types.
 */
package com.obnenor.advertizer.common

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError

// Maps AppLovin MAX error codes to the app's own error types.
val MaxError.mapAdsError: AdsError
    get() = when (this.code) {
        // Any code not listed falls to Unknown with the raw code kept, so -9 becomes Unknown(-9).
        204 -> AdsError.NoFill
        -1000 -> AdsError.NetworkError
        -1001 -> AdsError.NetworkTimeout
        -1009 -> AdsError.NoNetwork
        -1 -> AdsError.Unspecified
        -5001 -> AdsError.AdLoadFailed
        -5602 -> AdsError.DontKeepActivitiesEnabled
        -24 -> AdsError.FullscreenAdNotReady
        -23 -> AdsError.FullscreenAdAlreadyShowing
        else -> AdsError.Unknown(this.code)
    }

/**
 * These are the same three codes that map to NoNetwork, NetworkTimeout and NetworkError above.
 */
fun MaxError.isNetworkError() = this.code in arrayOf(-1009, -1001, -1000)

private fun MaxAdFormat.toAppAdFormat(): AppAdFormat {
    return when (this) {
        MaxAdFormat.INTERSTITIAL -> AppAdFormat.INTERSTITIAL
        // Rewarded interstitials count as rewarded, and every format other than these three
        // becomes BANNER.
        MaxAdFormat.REWARDED, MaxAdFormat.REWARDED_INTERSTITIAL -> AppAdFormat.REWARDED
        else -> AppAdFormat.BANNER
    }
}

/**
 * The impressionId is not taken from the MaxAd, so it stays null unless the caller passes one.
 */
fun MaxAd.toAppAdInfo(impressionId: String? = null): AppAdInfo {
    return AppAdInfo(
        adUnitId = this.adUnitId,
        adFormat = this.format.toAppAdFormat(),
        networkName = this.networkName,
        revenueValue = this.revenue,
        revenuePrecision = this.revenuePrecision,
        impressionId = impressionId,
        placement = this.placement,
    )
}
