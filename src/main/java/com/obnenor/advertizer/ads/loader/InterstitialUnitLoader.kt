/*
 * Adapts one interstitial ad unit of the MAX SDK to the AdUnitLoader contract. The base class
 * calls startLoad, and the SDK reports the outcome through onAdLoaded or onAdLoadFailed, which
 * pass it to handleLoaded or handleLoadFailed. Display, hide, click and revenue events go to the
 * optional listener with this loader as the source. A released flag makes later loads fail at once
 * and stops a late Amazon callback from loading a destroyed instance.
 */
package com.obnenor.advertizer.ads.loader

import android.app.Activity

import com.obnenor.advertizer.utils.AmazonServiceHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.ads.MaxInterstitialAd

import timber.log.Timber

/**
 * [AdUnitLoader] for an interstitial. Owns a [MaxInterstitialAd] and forwards its load callbacks
 * to [handleLoaded]/[handleLoadFailed]; exposes [show] to display the loaded ad.
 *
 * When an Amazon UUID is configured, the first network load is delayed until the Amazon APS bid
 * is ready. Later loads call `loadAd()` directly.
 */
class InterstitialUnitLoader(
    private val activity: Activity,
    adUnitId: String,
    isBidFloor: Boolean,
    timeoutSeconds: Int,
    maxCalls: Int,
    maxFailedAttempts: Int,
    private val amazonUUID: String,
    listener: Listener?,
) : AdUnitLoader(adUnitId, isBidFloor, timeoutSeconds, maxCalls, maxFailedAttempts, listener),
    MaxAdListener,
    MaxAdRevenueListener {

    override val logTag = "Interstitial"

    private val adInstance: MaxInterstitialAd = MaxInterstitialAd(adUnitId)
    private val amazonEnabled = amazonUUID.isNotEmpty()
    /**
     * Cleared before the Amazon request is sent, so only the first Amazon-enabled startLoad waits
     * for a bid; a second startLoad calls loadAd directly even if that bid has not arrived.
     */
    private var isFirstLoad = true
    private var released = false

    init {
        adInstance.setListener(this)
        adInstance.setRevenueListener(this)
        // Bid-floor units: disable SDK auto-retries.
        if (isBidFloor) {
            adInstance.setExtraParameter("disable_auto_retries", "true")
        }
    }

    override val isReady: Boolean get() = adInstance.isReady

    override fun release() {
        Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] release")
        // Set before destroy so that an Amazon callback arriving afterwards sees it and skips
        // loadAd.
        released = true
        // Detached before destroy, so no further load or display callbacks from this instance
        // reach the loader.
        adInstance.setListener(null)
        adInstance.destroy()
    }

    override fun show(placement: String?, impressionId: String) {
        Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] show requested (placement=$placement, impressionId=$impressionId)")
        adInstance.showAd(placement, impressionId, activity)
    }

    override fun startLoad() {
        if (released) {
            // A load after release is reported through the normal failure path, with an SDK error
            // constant, so the base class handles it like any other no-fill.
            onAdLoadFailed(adUnitId, MaxAdapterError.INVALID_LOAD_STATE)
            return
        }
        if (amazonEnabled && isFirstLoad) {
            isFirstLoad = false
            Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] requesting Amazon APS bid before load")
            AmazonServiceHelper.requestInterstitialAd(activity, adInstance, amazonUUID) {
                // The bid callback can come after release, so it is checked again here.
                if (!released) {
                    Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] Amazon bid ready — calling loadAd")
                    adInstance.loadAd()
                }
            }
        } else {
            Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] calling loadAd")
            adInstance.loadAd()
        }
    }

    // --- MaxAdListener ------------------------------------------------------------------

    override fun onAdLoaded(ad: MaxAd) = handleLoaded(ad)

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) =
        handleLoadFailed(adUnitId, error)

    override fun onAdDisplayed(ad: MaxAd) {
        Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] displayed (network=${ad.networkName})")
        listener?.onDisplayed(this, ad)
    }

    override fun onAdHidden(ad: MaxAd) {
        Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] hidden")
        // Clears the stored loaded ad before the listener is told, so the ad is not treated as
        // still loaded by this loader.
        clearLoadedAd()
        listener?.onHidden(this, ad)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] display failed — code=${error.code} message=${error.message}")
        // A failed display also clears the loaded ad, the same as a hide.
        clearLoadedAd()
        listener?.onDisplayFailed(this, ad, error)
    }

    override fun onAdClicked(ad: MaxAd) {
        Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] clicked")
        listener?.onClicked(this, ad)
    }

    // --- MaxAdRevenueListener -----------------------------------------------------------

    override fun onAdRevenuePaid(ad: MaxAd) {
        Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] revenue paid (network=${ad.networkName}, revenue=${ad.revenue})")
        listener?.onRevenuePaid(this, ad)
    }
}
