/*
 * Drives one AppLovin MAX rewarded ad through the FullscreenAd request flow. It loads the ad,
 * going through Amazon on the first load when that is enabled. Once the ad is ready and the app is
 * in the foreground, it shows the ad and records whether the user earned the reward. rewardedShown
 * marks an ad that is being shown, and a release() during that time only sets postponedRelease.
 * onAdHidden or onRequestFailed later clear rewardedShown and run the deferred release.
 */
package com.obnenor.advertizer.ads

import android.app.Activity
import com.obnenor.advertizer.common.AdsCancel
import com.obnenor.advertizer.common.AdsError
import com.obnenor.advertizer.common.Configurator
import com.obnenor.advertizer.common.toAppAdInfo
import com.obnenor.advertizer.debug.LoadingEventTracker
import com.obnenor.advertizer.utils.AmazonServiceHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import logging.ErrorLogger
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean

internal class Rewarded(
    activity: Activity,
    private val config: Configurator.Rewarded,
    adReadySubject: BehaviorSubject<Boolean>,
    impressionListener: ImpressionListener,
    revenueListener: RevenueListener,
    loadingTracker: LoadingEventTracker
) : FullscreenAd(
    activity,
    adReadySubject,
    impressionListener,
    revenueListener,
    loadingTracker
), MaxRewardedAdListener {

    override val adType = Type.REWARDED

    /**
     * Registers this object as both the ad listener and the revenue listener at construction, so
     * MAX callbacks reach the overrides below from the first load.
     */
    private var adInstance: MaxRewardedAd = MaxRewardedAd.getInstance(config.adUnitId, activity).apply {
        setListener(this@Rewarded)
        setRevenueListener(this@Rewarded)
    }

    private var isFirstLoad = true

    /**
     * Set only by onUserRewarded and cleared on hide, failure, new request and dispose, so
     * isCompleted is true only between a reward and the end of that show.
     */
    private val onCompleteShown = AtomicBoolean(false)

    /**
     * True from when a ready ad is sent to show until it is hidden or fails, or forceRelease runs;
     * while true, release() is deferred.
     */
    private var rewardedShown = false
    private var postponedRelease = false

    override val defaultTimeoutSec: Long
        get() = config.loadTimeOutSec.get().toLong()

    override val isEnabled: Boolean
        get() = config.isAllow.get()

    /**
     * Both callers clear rewardedShown first, so this release() destroys the instance instead of
     * deferring again.
     */
    private fun checkPostponedRelease() {
        if (postponedRelease) {
            release()
            postponedRelease = false
        }
    }

    override val isAdReady: Boolean
        get() = adInstance.isReady

    override val isCompleted: Boolean
        get() = onCompleteShown.get()

    override fun disposeRequest() {
        onCompleteShown.set(false)
        super.disposeRequest()
    }

    /**
     * Clears the shown flag first so release() destroys the ad at once, even mid-show.
     */
    fun forceRelease() {
        rewardedShown = false
        release()
    }

    override fun loadAdInstance() {
        // isFirstLoad is cleared before the Amazon request, so every later load calls MAX
        // directly.
        if (isFirstLoad && config.isAmazonEnabled) {
            isFirstLoad = false

            ErrorLogger.d("[Advertizer] [$adType] request amazon ad")

            // Loads the MAX ad once the Amazon request is done, unless released meanwhile
            AmazonServiceHelper.requestRewardedAd(
                activity,
                adInstance,
                config.amazonUUID
            ) {
                if (!isReleased) {
                    ErrorLogger.d("[Advertizer] [$adType] loadAd()")
                    adInstance.loadAd()
                }
            }
        } else {
            ErrorLogger.d("[Advertizer] [$adType] loadAd()")
            adInstance.loadAd()
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        super.onAdDisplayed(ad)
        request?.onStartShow()
        onImpression(ad.toAppAdInfo(impressionId))
    }

    override fun onAdHidden(ad: MaxAd) {
        super.onAdHidden(ad)
        onCompleteShown.set(false)
        rewardedShown = false
        checkPostponedRelease()
    }

    override fun onAdInstanceReady(isPreloaded: Boolean) {
        request?.onReady(isPreloaded)

        // A ready ad is not shown in the background: the request is cancelled and rewardedShown
        // stays false.
        if (isAppForeground().not()) {
            cancel(AdsCancel.APP_IN_BACKGROUND)
            return
        }

        // Marked before showAd so a release() arriving during display waits until the ad closes.
        rewardedShown = true
        showAd(isPreloaded)
    }

    override fun onNewRequest() {
        onCompleteShown.set(false)
        rewardedShown = false

        // Once released, a new request is cancelled as MANUAL instead of going to the base flow.
        if (isReleased) {
            request?.onCanceled(AdsCancel.MANUAL)
        } else {
            super.onNewRequest()
        }
    }

    override fun onRequestFailed(error: AdsError, isDisplayError: Boolean) {
        super.onRequestFailed(error, isDisplayError)
        onCompleteShown.set(false)

        rewardedShown = false

        checkPostponedRelease()
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        ErrorLogger.d("[Advertizer] [$adType] onUserRewarded()")
        onCompleteShown.set(true)
        request?.onCompleteShown()

        // If a release is waiting for this show to end, the request is reported closed with true
        // right after the reward.
        if (postponedRelease) {
            request?.onClosed(true)
        }
    }

    /**
     * While an ad is on screen only the flag is set; otherwise the base release runs, the listener
     * is detached and the MAX instance is destroyed.
     */
    override fun release() {
        if (rewardedShown) {
            postponedRelease = true
            return
        }

        super.release()
        adInstance.setListener(null)
        adInstance.destroy()
    }

    override fun showAdInstance(placement: String?, impressionId: String) {
        adInstance.showAd(placement, impressionId)
    }
}
