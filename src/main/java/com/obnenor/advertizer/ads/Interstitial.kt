/*
 * Binds the full-screen ad flow to a MaxInterstitialAd, registering itself as both the ad listener
 * and the revenue listener of that instance. When the config enables it, the first load goes
 * through the Amazon helper, and later loads call the SDK directly. When an ad is ready, the
 * caller receives a show action and nothing is displayed until that action runs. On display it
 * reports start, completion and the impression together, because an interstitial has no separate
 * reward step.
 */
package com.obnenor.advertizer.ads

import android.app.Activity

import com.obnenor.advertizer.common.Configurator
import com.obnenor.advertizer.common.toAppAdInfo
import com.obnenor.advertizer.debug.LoadingEventTracker
import com.obnenor.advertizer.utils.AmazonServiceHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.ads.MaxInterstitialAd

import io.reactivex.subjects.BehaviorSubject

class Interstitial(
    activity: Activity,
    private val config: Configurator.Interstitial,
    adReadySubject: BehaviorSubject<Boolean>,
    impressionListener: ImpressionListener,
    revenueListener: RevenueListener,
    loadingTracker: LoadingEventTracker,
) : FullscreenAd(activity, adReadySubject, impressionListener, revenueListener, loadingTracker), MaxAdListener {

    private var adInstance = MaxInterstitialAd(config.adUnitId, activity).apply {
        setListener(this@Interstitial)
        setRevenueListener(this@Interstitial)
    }

    override val isEnabled: Boolean
        get() = config.isAllow.get()
    override val isCompleted: Boolean
        get() = true // show ended by success
    override val isAdReady: Boolean
        get() = adInstance.isReady

    override val defaultTimeoutSec: Long
        get() = config.loadTimeOutSec.get().toLong()

    override val adType: Type get() = Type.INTERSTITIAL

    private var isFirstLoad = true

    override fun loadAdInstance() {
        // isFirstLoad is cleared before the helper call, so only the first load ever takes the
        // Amazon path, even if that path fails.
        if (isFirstLoad && config.isAmazonEnabled) {
            isFirstLoad = false
            timber.log.Timber.Forest.d("[Advertizer] [$adType] request amazon ad")
            AmazonServiceHelper.requestInterstitialAd(activity, adInstance, config.amazonUUID) {
                // The helper's callback can arrive after release, and this check keeps a destroyed
                // instance from loading.
                if (isReleased.not()) {
                    timber.log.Timber.Forest.d("[Advertizer] [$adType] loadAd()")
                    adInstance.loadAd()
                }
            }
        } else {
            timber.log.Timber.Forest.d("[Advertizer] [$adType] loadAd()")
            adInstance.loadAd()
        }
    }

    override fun onAdInstanceReady(isPreloaded: Boolean) {
        // The action captures isPreloaded, so showAd logs how the ad became ready.
        request?.onReady(isPreloaded, showAction = { showAd(isPreloaded) })
    }

    override fun showAdInstance(placement: String?, impressionId: String) {
        adInstance.showAd(placement, impressionId)
    }
    // region Listener

    override fun onAdDisplayed(ad: MaxAd) {
        super.onAdDisplayed(ad)
        // Both callbacks fire together as soon as the ad is displayed.
        request?.onStartShow()
        request?.onCompleteShown()
        onImpression(ad.toAppAdInfo(impressionId))
    }

    // endregion
    override fun release() {
        // super.release runs first, so cancellation and precache clearing happen before the
        // listener is detached and the instance is destroyed.
        super.release()
        adInstance.setListener(null)
        adInstance.destroy()
    }
}
