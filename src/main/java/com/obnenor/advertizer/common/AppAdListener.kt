/*
 * Callback contract for ad lifecycle events, where a load failure reports only the ad unit id and
 * a display failure reports the ad itself.
 */
package com.obnenor.advertizer.common

interface AppAdListener {
    fun onAdLoaded(appAd: AppAdInfo)
    fun onAdDisplayed(appAd: AppAdInfo)
    fun onAdHidden(appAd: AppAdInfo)
    fun onAdClicked(appAd: AppAdInfo)
    fun onAdLoadFailed(adUnitId: String, error: AdsError)
    fun onAdDisplayFailed(appAd: AppAdInfo, error: AdsError)
}
