/*
 * Wraps one MAX rewarded ad instance for a single ad unit and plugs it into the AdUnitLoader base
 * class. Loading goes through startLoad, which on the first call can wait for an Amazon APS bid
 * before calling loadAd. Load results go to the base class's handleLoaded and handleLoadFailed.
 * Display, hide, click, reward and revenue events are logged and passed to the listener, and
 * hidden and display-failed events call clearLoadedAd first. After release the instance is
 * destroyed, and a pending Amazon callback no longer loads.
 */
package com.obnenor.advertizer.ads.loader

import android.app.Activity
import com.obnenor.advertizer.utils.AmazonServiceHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

/**
 * Loads and shows rewarded ads for one ad-unit id. Display, click, reward and revenue
 * callbacks are forwarded to [AdUnitLoader.Listener].
 */
internal class RewardedUnitLoader(
    private val activity: Activity,
    adUnitId: String,
    isBidFloor: Boolean,
    timeoutSeconds: Int,
    maxCalls: Int,
    maxFailedAttempts: Int,
    private val amazonUUID: String,
    listener: AdUnitLoader.Listener?,
) : AdUnitLoader(
    adUnitId = adUnitId,
    isBidFloor = isBidFloor,
    timeoutSeconds = timeoutSeconds,
    maxCalls = maxCalls,
    maxFailedAttempts = maxFailedAttempts,
    listener = listener,
), MaxRewardedAdListener, MaxAdRevenueListener {

    /**
     * The loader registers itself as both listener and revenue listener. Bid-floor units also set
     * disable_auto_retries, so the SDK does not retry failed loads on its own.
     */
    private val adInstance: MaxRewardedAd = MaxRewardedAd.getInstance(adUnitId).apply {
        setListener(this@RewardedUnitLoader)
        setRevenueListener(this@RewardedUnitLoader)
        if (isBidFloor) setExtraParameter("disable_auto_retries", "true")
    }

    /**
     * An empty amazonUUID turns the APS step off, so every startLoad calls loadAd directly.
     */
    private val amazonEnabled: Boolean = amazonUUID.isNotEmpty()
    /**
     * Cleared before the APS request, so only the first startLoad waits for a bid. For example,
     * with a non-empty UUID, the second and later calls take the plain loadAd branch.
     */
    private var isFirstLoad = true
    /**
     * Set by release and checked in the asynchronous APS callback, so a bid that arrives after
     * release does not call loadAd on the destroyed instance.
     */
    private var released = false

    override val logTag: String = "Rewarded"

    override val isReady: Boolean
        get() = adInstance.isReady

    override fun startLoad() {
        if (amazonEnabled && isFirstLoad) {
            isFirstLoad = false
            timber.log.Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] requesting Amazon APS bid before load")
            AmazonServiceHelper.requestRewardedAd(activity, adInstance, amazonUUID) {
                if (!released) {
                    timber.log.Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] Amazon bid ready — calling loadAd")
                    adInstance.loadAd()
                }
            }
        } else {
            timber.log.Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] calling loadAd")
            adInstance.loadAd()
        }
    }

    override fun show(placement: String?, impressionId: String) {
        timber.log.Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] show requested (placement=$placement, impressionId=$impressionId)")
        adInstance.showAd(placement, impressionId, activity)
    }

    override fun release() {
        timber.log.Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] release")
        released = true
        // The rewarded listener is detached before destroy, so no further ad events reach this
        // loader.
        adInstance.setListener(null)
        adInstance.destroy()
    }

    // ── MaxRewardedAdListener ──────────────────────────────────────────────

    override fun onAdLoaded(ad: MaxAd) = handleLoaded(ad)

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) =
        handleLoadFailed(adUnitId, error)

    override fun onAdDisplayed(ad: MaxAd) {
        timber.log.Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] displayed (network=${ad.networkName})")
        listener?.onDisplayed(this, ad)
    }

    override fun onAdHidden(ad: MaxAd) {
        timber.log.Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] hidden")
        // clearLoadedAd runs before the listener call, so whatever the listener does in onHidden
        // happens after that reset.
        clearLoadedAd()
        listener?.onHidden(this, ad)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        timber.log.Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] display failed — code=${error.code} message=${error.message}")
        clearLoadedAd()
        listener?.onDisplayFailed(this, ad, error)
    }

    override fun onAdClicked(ad: MaxAd) {
        timber.log.Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] clicked")
        listener?.onClicked(this, ad)
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        timber.log.Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] user rewarded (amount=${reward.amount}, label=${reward.label})")
        listener?.onUserRewarded(this, ad, reward)
    }

    // ── MaxAdRevenueListener ───────────────────────────────────────────────

    override fun onAdRevenuePaid(ad: MaxAd) {
        timber.log.Timber.Forest.d("[Advertizer] [$logTag] [$adUnitId] revenue paid (network=${ad.networkName}, revenue=${ad.revenue})")
        listener?.onRevenuePaid(this, ad)
    }
}
