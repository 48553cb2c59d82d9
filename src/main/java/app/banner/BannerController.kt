/*
 * Decides whether a banner ad may be shown and attaches or hides it in the current screen's
 * container. The init block combines a campaign signal, ad permission, the hide-ads preference,
 * subscription status and a config-and-level availability check through BannerVisibilityCondition.
 * Each result goes on the main thread to BannerVisibilityConsumer, which stores it and shows or
 * hides the banner. Screens register through onViewCreated and onViewDestroyed, only the latest
 * holder is kept, and bannerShown stops the ad from being attached twice.
 */
package app.banner

import android.view.View
import android.view.ViewGroup
import app.billing3.BillingManager
import app.campaign.promo.TalvotixTracker
import app.data.LevelRepository
import app.prefs.GamePrefs
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.observeCustomObject
import app.rx.toRxV3
import app.session3.ActivitySessionTracker
import com.obnenor.advertizer.common.AdsError
import com.obnenor.advertizer.common.AppAdInfo
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdkUtils
import com.jalralix.threetiles.ads.AdsManager
import com.jalralix.threetiles.ads.banner.AvailabilityPredicate
import com.jalralix.threetiles.ads.banner.BannerConfig
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.google.gson.Gson
import com.talvotix.sdk.model.CampaignType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.rx3.asObservable

@Singleton
class BannerController @Inject constructor(
        private val adsManager: AdsManager,
        generalPrefs: GamePrefs,
        private val gandalfAnalytics: TalvotixTracker,
        private val sessionTracker: ActivitySessionTracker,
        remoteConfig: RemoteConfig,
        billingManager: BillingManager,
        levelProgressManager: LevelProgressManager,
        levelRepository: LevelRepository,
) {

    /**
     * Latest decision, written by BannerVisibilityConsumer; onViewCreated reads it so a container
     * created after the decision still gets the right state.
     */
    internal var canShowBanner = false

    /**
     * Set once the ad is attached to the current container; cleared on hide and in onViewDestroyed
     * so the next showBanner attaches again.
     */
    internal var bannerShown = false

    private var holder: BannerHolder? = null

    internal var bannerContainer: ViewGroup? = null

    /**
     * Carries no data; combineLatest emits only after every source has produced a value, so no
     * decision exists until notifyBannerCampaign is first called.
     */
    private val bannerCampaignSubject = PublishSubject.create<Unit>()

    /**
     * Starts with canShowBanner's initial false, so observers get false before any decision is
     * made.
     */
    internal val canShowBannerSubject = BehaviorSubject.createDefault(canShowBanner)

    init {
        val bannerConfig = remoteConfig
                .observeCustomObject(RemoteConfigKey.BannerConfig, BannerConfig::class.java, Gson())
                .map(BannerConfigMapper)

        // Recomputed by AvailabilityPredicate whenever the config or the finished-level count
        // changes.
        val isAvailable = Observable.combineLatest(
                bannerConfig,
                levelProgressManager.observeFinishedLevelsCount().asObservable(),
                AvailabilityPredicate
        )

        val isSubscribed = billingManager.observeSubscriptionStatus()
                .map(SubscriptionMapper)
                .distinctUntilChanged()

        // The consumer changes View visibility, so results are moved to the Android main thread
        // first.
        Observable.combineLatest(
                bannerCampaignSubject, // значение игнорируется, важен только сам сигнал
                adsManager.isAdsAllowedStream.distinctUntilChanged(),
                generalPrefs.shouldHideAds.asObservable().toRxV3().distinctUntilChanged(),
                isSubscribed.distinctUntilChanged(),
                isAvailable,
                BannerVisibilityCondition
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BannerVisibilityConsumer(this))
    }

    internal fun showBanner() {
        AdsManager.timber().d("Show banner")

        // With no container nothing is marked shown, so onViewCreated can call showBanner again
        // later.
        if (bannerContainer == null) return
        if (bannerShown) return
        bannerShown = true

        val container = bannerContainer!!

        // если это не включать - контейнер не шоулится
        container.visibility = View.VISIBLE

        // The listener reports clicks and load or display failures to the tracker; other callbacks
        // do nothing.
        adsManager.getBanner()?.apply {
            setBannerContainer(container)
            setAppAddListener(object : AppAdListenerAdapter() {
                override fun onAdClicked(appAd: AppAdInfo) {
                    gandalfAnalytics.trackBannerClick()
                }

                override fun onAdLoadFailed(adUnitId: String, error: AdsError) {
                    gandalfAnalytics.trackImpressionFail(CampaignType.BANNER, error.message)
                }

                override fun onAdDisplayFailed(appAd: AppAdInfo, error: AdsError) {
                    gandalfAnalytics.trackImpressionFail(CampaignType.BANNER, error.message)
                }
            })
            show()
        }
    }

    /** отметка о том, что пришла кампания на баннер */
    fun notifyBannerCampaign() {
        bannerCampaignSubject.onNext(Unit)
    }

    /** публикует результат вычисления условий для баннера */
    fun observeCanShowBanner(): Observable<Boolean> {
        return canShowBannerSubject
    }

    fun onViewCreated(holder: BannerHolder) {
        this.holder?.let { onViewDestroyed(it) }

        this.holder = holder
        bannerContainer = holder?.bannerContainer

        if (bannerContainer != null) {
            val activity = sessionTracker.resumedActivity

            // Sets the container to the adaptive banner height converted from dp to pixels,
            // requesting layout only when it differs; without a live resumed activity the height
            // stays unchanged.
            if (activity != null && !activity.isDestroyed) {
                val height = AppLovinSdkUtils.dpToPx(
                        activity,
                        MaxAdFormat.BANNER.getAdaptiveSize(activity).height
                )

                val lp = bannerContainer!!.layoutParams

                if (lp.height != height) {
                    lp.height = height
                    bannerContainer!!.requestLayout()
                }
            }
        }

        if (canShowBanner) {
            showBanner()
        } else {
            AdsManager.timber().d("Hide banner")
            bannerShown = false
            bannerContainer?.visibility = View.INVISIBLE
        }
    }

    fun onViewDestroyed(holder: BannerHolder) {
        // если пытается отписаться неактуальный обработчик
        if (this.holder != holder) return

        this.holder = null
        bannerContainer = null

        // Releasing the banner and clearing bannerShown lets the next registered container get the
        // ad attached afresh.
        adsManager.getBanner()?.release()
        bannerShown = false
    }
}
