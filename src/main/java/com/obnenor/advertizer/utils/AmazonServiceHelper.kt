/*
 * Requests Amazon bids for AppLovin MAX banner, interstitial and rewarded ads. init registers the
 * app id and the MRAID settings. Each request method builds a DTBAdRequest tagged for the MAX
 * network, sizes it for its format and loads it asynchronously. The response or error is attached
 * to the MAX ad object as a local extra parameter. onComplete runs in both cases, so the caller
 * goes on the same way after success or failure.
 */
package com.obnenor.advertizer.utils

import android.app.Activity
import android.content.Context
import com.amazon.aps.ads.model.ApsAdNetwork
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import timber.log.Timber

internal object AmazonServiceHelper {

    fun init(
        activity: Activity,
        appId: String
    ) {
        Timber.Forest.d("[Advertizer] Amazon service init()")
        // Only the side effect of registering appId is used, and the returned instance is
        // discarded.
        AdRegistration.getInstance(appId, activity)
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
        // The CUSTOM policy goes with the explicit list of MRAID versions set above.
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
    }

    fun requestBannerAd(
        adView: MaxAdView,
        slotUUID: String,
        onComplete: () -> Unit
    ) {
        // Tablets get the LEADER dimensions and other devices get BANNER, with width and height
        // taken from the MAX format.
        val adFormat = if (adView.context.isTablet()) MaxAdFormat.LEADER else MaxAdFormat.BANNER
        val dtbAdSizex = DTBAdSize(adFormat.size.width, adFormat.size.height, slotUUID)

        // Tagging the request with ApsAdNetwork.MAX marks it for MAX mediation.
        val adRequest = DTBAdRequest(adView.context, DTBAdNetworkInfo(ApsAdNetwork.MAX))
        adRequest.setSizes(dtbAdSizex)
        adRequest.loadAd(object : DTBAdCallback {
            override fun onFailure(error: AdError) {
                Timber.Forest.e("[Advertizer] Amazon Banner: onFailure. Error: ${error.message}")
                // A failure still calls onComplete, so the caller can tell the outcomes apart only
                // through the stored parameter.
                adView.setLocalExtraParameter("amazon_ad_error", error)
                onComplete.invoke()
            }
            override fun onSuccess(response: DTBAdResponse) {
                Timber.Forest.d("[Advertizer] Amazon Banner: onSuccess.")
                adView.setLocalExtraParameter("amazon_ad_response", response)
                onComplete.invoke()
            }
        })
    }

    fun requestInterstitialAd(
        context: Context,
        adInstance: MaxInterstitialAd,
        slotUUID: String,
        onComplete: () -> Unit
    ) {
        val adRequest = DTBAdRequest(context, DTBAdNetworkInfo(ApsAdNetwork.MAX))
        // Interstitials request a 320x480 video slot rather than a display size.
        adRequest.setSizes(DTBAdSize.DTBVideo(320, 480, slotUUID))
        adRequest.loadAd(object : DTBAdCallback {
            override fun onFailure(error: AdError) {
                Timber.Forest.e("[Advertizer] Amazon Interstitial: onFailure. Error: ${error.message}")
                adInstance.setLocalExtraParameter("amazon_ad_error", error)
                onComplete.invoke()
            }
            override fun onSuccess(response: DTBAdResponse) {
                Timber.Forest.d("[Advertizer] Amazon Interstitial: onSuccess.")
                adInstance.setLocalExtraParameter("amazon_ad_response", response)
                onComplete.invoke()
            }
        })
    }

    fun requestRewardedAd(
        context: Context,
        adInstance: MaxRewardedAd,
        slotUUID: String,
        onComplete: () -> Unit
    ) {
        val adRequest = DTBAdRequest(context, DTBAdNetworkInfo(ApsAdNetwork.MAX))
        // This uses the same 320x480 video size and flow as the interstitial request, and only the
        // ad type differs.
        adRequest.setSizes(DTBAdSize.DTBVideo(320, 480, slotUUID))
        adRequest.loadAd(object : DTBAdCallback {
            override fun onFailure(error: AdError) {
                Timber.Forest.e("[Advertizer] Amazon Rewarded: onFailure. Error: ${error.message}")
                adInstance.setLocalExtraParameter("amazon_ad_error", error)
                onComplete.invoke()
            }
            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                Timber.Forest.d("[Advertizer] Amazon Rewarded: onSuccess.")
                adInstance.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                onComplete.invoke()
            }
        })
    }

    /**
     * Toggles the SDK's own logging, and the Timber calls here are unaffected.
     */
    fun setLogsEnabled(enabled: Boolean) {
        AdRegistration.enableLogging(enabled)
    }

    /**
     * Test mode is set globally through AdRegistration, not per request.
     */
    fun setTestModeEnabled(enabled: Boolean) {
        AdRegistration.enableTesting(enabled)
    }

}
