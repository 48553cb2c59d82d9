/*
 * Decides whether the banner ad is shown in a container view, keeping that decision in step with
 * ad permission, a stored hide-ads preference and campaign notifications. A reactive stream
 * started in init combines these three sources. On the main thread it stores the result in
 * canShowBanner and shows or hides the banner. Assigning bannerContainer applies the last stored
 * result to the new view. Showing attaches the banner from AdsManager to the container, wires
 * click and failure reporting to analytics and starts display, while lifecycle destroy releases
 * the banner and clears the container.
 */
package com.jalralix.threetiles.ads.banner

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.game.core.ads.listeners.AppAdListener
import app.game.core.analytics.GandalfAnalytics
import app.game.core.prefs.GeneralPrefs
import app.tracking.gandalf.events.GandalfEvent
import com.obnenor.advertizer.Advertizer
import com.obnenor.advertizer.common.AppAdInfo
import com.obnenor.gandalf.model.CampaignType
import com.jalralix.threetiles.ads.AdsManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.subjects.PublishSubject
import util.common.android.extensions.toSendingAdErrorType
import util.common.android.extensions.toV3Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BannerManager @Inject constructor(
    private val adsManager: AdsManager,
    private val generalPrefs: GeneralPrefs,
    private val gandalfAnalytics: GandalfAnalytics
) : LifecycleObserver {

    /**
     * A PublishSubject replays nothing and combineLatest waits for every source, so no show or
     * hide decision is made until notifyBannerCampaign has been called at least once.
     */
    private val bannerCampaignSubject = PublishSubject.create<Unit>()

    var bannerContainer: ViewGroup? = null
        set(value) {
            field = value
            // Re-applies the last stream decision to the newly set view; setting null changes
            // nothing visible, since both branches find no container and stop.
            if (canShowBanner) {
                showBanner()
            } else {
                hideBanner()
            }
        }

    /**
     * Last result of the combined stream, kept so a container attached later follows it; it stays
     * false until the first emission, so a container set early is hidden.
     */
    private var canShowBanner: Boolean = false

    init {
        listenForBannerStatus()
    }

    fun notifyBannerCampaign() {
        bannerCampaignSubject.onNext(Unit)
    }

    private fun hideBanner() {
        bannerContainer?.isVisible = false
    }

    @SuppressLint("CheckResult")
    private fun listenForBannerStatus() {
        // The banner may be shown only while ads are allowed and not hidden by the prefs
        Observable.combineLatest(
            bannerCampaignSubject,
            adsManager.isAdsAllowedStream(),
            generalPrefs.rxPrefs.getBoolean("should_hide_ads", false).asObservable().toV3Observable(),
            Function3<Unit, Boolean, Boolean, Boolean> { _, adAllowed, shouldHideAds ->
                adAllowed && !shouldHideAds
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { showAds ->
                    canShowBanner = showAds

                    // Delivered on the main thread by observeOn, since both branches change view
                    // visibility.
                    if (showAds) {
                        showBanner()
                    } else {
                        hideBanner()
                    }
                }
            )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onViewDestroyed() {
        adsManager.getBanner()?.release()
        // Clearing through the setter also runs hideBanner or showBanner, and both stop on the
        // null container.
        bannerContainer = null
    }

    private fun showBanner() {
        val container = bannerContainer ?: return
        container.isVisible = true
        // If AdsManager returns no banner, the container is still made visible but nothing is
        // attached or shown.
        adsManager.getBanner()?.apply {
            setBannerContainer(this@BannerManager.bannerContainer!!)
            setAppAddListener(object : AppAdListener {
                override fun onAdClicked(appAd: AppAdInfo) {
                    // The click is reported only once Gandalf is ready
                    val gandalfProvider = gandalfAnalytics.gandalfProvider
                    if (gandalfProvider.isReady()) {
                        gandalfProvider.get().logEvent(GandalfEvent.Type.ADS_CLICK, CampaignType.BANNER, null)
                    }
                }

                // Load failures and display failures are both logged through logFailedToLoad with
                // the banner campaign type.
                override fun onAdLoadFailed(adUnitId: String, error: Advertizer.Error) {
                    gandalfAnalytics.logFailedToLoad(CampaignType.BANNER, error.toSendingAdErrorType())
                }

                override fun onAdDisplayFailed(appAd: AppAdInfo, error: Advertizer.Error) {
                    gandalfAnalytics.logFailedToLoad(CampaignType.BANNER, error.toSendingAdErrorType())
                }
            })
            show()
        }
    }

}
