/*
 * Runs the app's ads on top of the AppLovin SDK for one attached activity. It combines an enabled
 * flag with the GDPR consent status, and on each change it either initializes the SDK or releases
 * every ad instance. Banner, Interstitial and Rewarded objects are created lazily from the
 * attached activity and the shared configurator. Each gets this object as its impression and
 * revenue listener, which forwards events into Rx subjects and analytics. Nothing loads until an
 * activity is attached and setEnabled has pushed a value, because combineLatest waits for both
 * sources to emit. A rewarded instance that survives a release is held apart, so no second one is
 * created while it is still unreleased.
 */
package com.obnenor.advertizer

import android.app.Activity
import android.app.Application
import androidx.annotation.MainThread
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import analytics.AdsImpressionData
import analytics.AnalyticsManager
import app.gdpr.GdprConsent
import com.obnenor.advertizer.ads.Banner
import com.obnenor.advertizer.ads.FullscreenAd
import com.obnenor.advertizer.ads.FullscreenAd.Type
import com.obnenor.advertizer.ads.ImpressionListener
import com.obnenor.advertizer.ads.Interstitial
import com.obnenor.advertizer.ads.RevenueListener
import com.obnenor.advertizer.ads.Rewarded
import com.obnenor.advertizer.common.AdsCancel
import com.obnenor.advertizer.common.AdsKeys
import com.obnenor.advertizer.common.AppAdInfo
import com.obnenor.advertizer.common.Configurator
import com.obnenor.advertizer.debug.LoadingEvent
import com.obnenor.advertizer.debug.LoadingEventTracker
import com.obnenor.advertizer.debug.RequestSource
import com.obnenor.advertizer.utils.AmazonServiceHelper
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * keySet is run on a fresh AdsKeys to fill in the keys the configurator is built from.
 */
class Advertizer(
    private val app: Application,
    private val isVerboseLogging: Boolean = false,
    private val isTestMode: Boolean = false,
    keySet: (AdsKeys) -> Unit
) : ImpressionListener, RevenueListener {

    /**
     * These are created on demand by the getters and nulled by releaseSDK, so each SDK lifecycle
     * gets fresh instances.
     */
    private var bannerInst: Banner? = null
    private var interInst: Interstitial? = null
    private var rewardedInst: Rewarded? = null

    // Rewarded instance that was still not released when the SDK was released
    private var lostRewarded: Rewarded? = null

    val configurator = Configurator(keySet.let { AdsKeys().apply(it) })

    /**
     * Interstitial and rewarded loading events use separate trackers. resetSession resets both and
     * releaseSDK releases both.
     */
    private val interLoadTracker = LoadingEventTracker()
    private val rewardLoadTracker = LoadingEventTracker()

    private val gdpr: GdprConsent by lazy { GdprConsent(app) }

    private val compositeDisposable = CompositeDisposable()
    /**
     * It starts at false, and onInitialized passes only true values. Because a BehaviorSubject
     * replays its latest value, a subscriber arriving after init gets Unit at once. After
     * releaseSDK pushes false, it waits for the next init.
     */
    private var isInitializedSubject = BehaviorSubject.createDefault(false)
    /**
     * A PublishSubject does not replay, so impressions emitted before a subscription are not seen
     * by that subscriber.
     */
    private val impressionEventSubject: Subject<AppAdInfo> = io.reactivex.subjects.PublishSubject.create<AppAdInfo>()
    /**
     * It is handed to Rewarded, and it replays the latest readiness to new observers.
     */
    private val rewardedReadySubject = BehaviorSubject.createDefault(false)
    private val interstitialReadySubject = BehaviorSubject.createDefault(false)
    private val revenuePaidEventSubject: Subject<AppAdInfo> = io.reactivex.subjects.PublishSubject.create<AppAdInfo>()

    /**
     * It has no default value, so the combineLatest in attachActivity stays silent until
     * setEnabled is first called.
     */
    private val enabledSubject = BehaviorSubject.create<Boolean>()

    val onInitialized: Observable<Unit>
        get() = isInitializedSubject.filter { it }.map { Unit }

    /**
     * The setter pushes the value to the SDK only when it changes, is non-null and an activity is
     * attached. Otherwise initSDK applies the stored value later. Setting null only clears the
     * field.
     */
    var userId: String? = configurator.appLovinUserId
        set(value) {
            // check on changes
            if (field != value) {
                field = value
                if (value != null) {
                    activity?.let {
                        AppLovinSdk.getInstance(it).let { sdk ->
                            sdk.settings.setUserIdentifier(value)
                        }
                    }
                }
            }
        }

    init {
        // The IAB consent keys are removed from the default preferences each time an instance is
        // constructed.
        removeLegacyGDPRPrefs()
    }

    @MainThread
    fun attachActivity(activity: Activity) {
        timber.log.Timber.Forest.d("[Advertizer] attachActivity: ${activity::class.java.name}")

        // Detaching the previous activity clears its subscription and releases the SDK, so only
        // one pipeline is active at a time.
        this.activity?.let { detachActivity(it) }
        this.activity = activity

        // Ads are on only when enabled and consent are both true. The distinctUntilChanged on each
        // input and on the result means init and release run only on real transitions. For
        // example, enabled true with consent false gives false and releaseSDK; when consent turns
        // true, the result becomes true and initSDK runs once.
        Observable.combineLatest(
            enabledSubject.distinctUntilChanged(),
            gdpr.status.distinctUntilChanged(),
            BiFunction<Boolean, Boolean, Boolean> { t1: Boolean, t2: Boolean -> t1 && t2 })
            .distinctUntilChanged()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeBy(onError = { timber.log.Timber.Forest.e(it) },
                onNext = {
                    enableAds(it)
                    if (it) {
                        initSDK()
                    } else {
                        releaseSDK()
                    }
                }).addTo(compositeDisposable)
    }

    @MainThread
    fun detachActivity(activity: Activity) {
        timber.log.Timber.Forest.d("[Advertizer] detachActivity: ${activity::class.java.name}")
        // A detach for an activity other than the current one is ignored.
        if (this.activity == activity) {
            this.activity = null
            // clear, unlike dispose, leaves the container usable for the next attachActivity.
            compositeDisposable.clear()
            releaseSDK()
            // releaseSDK may have just stored an unreleased rewarded here. It is dropped only once
            // it reports itself released.
            lostRewarded?.let {
                if (it.isReleased) {
                    lostRewarded = null
                }
            }
        }
    }

    /**
     * This returns null when no activity is attached. The banner receives onInitialized so it can
     * wait for SDK init.
     */
    fun getBanner(): Banner? {
        if (bannerInst == null) {
            bannerInst = activity?.let {
                Banner(it, configurator.banner, onInitialized, this, this)
            }
        }
        return bannerInst
    }

    /**
     * As a side effect, this may create the interstitial if an activity is attached.
     */
    fun isInterstitialReady(): Boolean {
        return getInterstitial()?.isAdReady ?: false
    }

    fun isRewardedReady(): Boolean {
        return getRewarded()?.isAdReady ?: false
    }

    fun observeImpressionEvents(): Subject<AppAdInfo> {
        return impressionEventSubject
    }

    fun observeInterLoadingEvents(): Observable<LoadingEvent> {
        return interLoadTracker.eventSubject
    }

    fun observeInterstitialAdStatus(): BehaviorSubject<Boolean> {
        return interstitialReadySubject
    }

    fun observeRevenuePaidEvents(): Subject<AppAdInfo> {
        return revenuePaidEventSubject
    }

    fun observeRewardLoadingEvent(): Observable<LoadingEvent> {
        return rewardLoadTracker.eventSubject
    }

    fun observeRewardedAdStatus(): BehaviorSubject<Boolean> {
        return rewardedReadySubject
    }

    override fun onImpression(info: AppAdInfo) {
        timber.log.Timber.Forest.d("[Advertizer] onImpression type=${info.adFormat} network=${info.networkName}")
        impressionEventSubject.onNext(info)
        trackAdsImpression(info)
    }

    override fun onRevenuePaid(info: AppAdInfo) {
        timber.log.Timber.Forest.d("[Advertizer] onRevenuePaid type=${info.adFormat} network=${info.networkName}")
        // Zero or negative revenue is not forwarded, while impressions are always forwarded.
        if (info.revenueValue > 0) {
            revenuePaidEventSubject.onNext(info)
        }
    }

    fun requestFullScreenAd(
        type: Type, request: FullscreenAd.RequestCallback
    ): FullscreenAd? {
        // Force-releasing the lost instance before the lookup lets getRewarded build a new
        // Rewarded instead of returning null.
        if (type == Type.REWARDED) {
            // release safely pending request by the previous rewarded video
            lostRewarded?.forceRelease()
            lostRewarded = null
        }
        val ad: FullscreenAd? = when (type) {
            Type.INTERSTITIAL -> getInterstitial()
            Type.REWARDED -> getRewarded()
        }
        // Because any lost rewarded was cleared above, null here means no activity is attached.
        if (ad == null) {
            timber.log.Timber.Forest.e(
                IllegalStateException("Illegal state: initialization error."),
                "[Advertizer] Initialization error while request ${type.shortName}"
            )
            return null
        }
        ad.requestShow(request)
        // The fields are read directly so the other ad is not created just to be checked. Once
        // this request is issued, a pending request on the other type is cancelled, which leaves
        // one fullscreen request pending.
        val another = when (type) {
            Type.INTERSTITIAL -> rewardedInst
            Type.REWARDED -> interInst
        }
        if (another != null && another.hasPendingRequest) {
            // cancel pending requests by another ad
            another.cancel(AdsCancel.NEW_REQUEST)
        }
        return ad
    }

    fun resetSession() {
        interLoadTracker.reset()
        rewardLoadTracker.reset()
    }

    /**
     * This feeds the combineLatest in attachActivity, which decides between initSDK and
     * releaseSDK.
     */
    fun setEnabled(enabled: Boolean) {
        enabledSubject.onNext(enabled)
    }

    fun showMediationDebug() {
        activity?.let {
            AppLovinSdk.getInstance(it).showMediationDebugger()
        }
    }

    /**
     * The allow flags are set before initSDK or releaseSDK runs for the same emission.
     */
    private fun enableAds(enabled: Boolean) {
        configurator.banner.isAllow.set(enabled)
        configurator.interstitial.isAllow.set(enabled)
        configurator.rewarded.isAllow.set(enabled)
    }

    private var activity: Activity? = null

    private fun getInterstitial(): Interstitial? {
        if (interInst == null) {
            interInst = activity?.let {
                Interstitial(
                    it,
                    configurator.interstitial,
                    interstitialReadySubject,
                    this,
                    this,
                    interLoadTracker
                )
            }
        }
        return interInst
    }

    private fun getRewarded(): Rewarded? {
        if (rewardedInst == null) {
            // While an unreleased lost rewarded exists, rewardedInst stays null and callers get
            // null.
            if (lostRewarded == null || lostRewarded!!.isReleased) {
                // Create new Rewarded instance only if lost instance is null or released
                rewardedInst = activity?.let {
                    Rewarded(
                        it,
                        configurator.rewarded,
                        rewardedReadySubject,
                        this,
                        this,
                        rewardLoadTracker
                    )
                }
            }
        }
        return rewardedInst
    }

    private fun initSDK() {
        timber.log.Timber.Forest.d("[Advertizer] initSDK")
        // Without an attached activity, init does nothing and onInitialized never fires.
        activity?.run {
            // init amazon publisher service
            if (configurator.isAmazonEnabled) {
                AmazonServiceHelper.init(this, configurator.amazonAppId)
                AmazonServiceHelper.setLogsEnabled(isVerboseLogging)
                AmazonServiceHelper.setTestModeEnabled(isTestMode)
            }

            // The SDK key is read from the activity's string resources.
            val key = getString(R.string.applovin_sdk_key)
            val builder = AppLovinSdkInitializationConfiguration.builder(key)
                .setMediationProvider(AppLovinMediationProvider.MAX)

            AppLovinSdk.getInstance(this).apply {
                settings.apply {
                    setVerboseLogging(isVerboseLogging)
                    // This applies a userId that was set while the SDK was not yet available.
                    this@Advertizer.userId?.let { setUserIdentifier(it) }
                }
            }

            if (isVerboseLogging) {
                // verbose log level
                InneractiveAdManager.setLogLevel(
                    2
                )
            }

            AppLovinSdk.getInstance(this).let {
                // The completion callback marks the SDK as initialized and may start pre-caching.
                it.initialize(builder.build()) {
                    notifyInitialized()
                }
            }
        }
    }

    /**
     * The true value goes out before pre-caching, so ads created here already see the initialized
     * state.
     */
    private fun notifyInitialized() {
        isInitializedSubject.onNext(true)
        // preCache
        if (configurator.interstitial.isAllowPreCacheOnStart.get()) {
            timber.log.Timber.Forest.d("[Advertizer] Try to preCache inter")
            getInterstitial()?.preCacheAd(RequestSource.START_PRECACHE)
        }
        if (configurator.rewarded.isAllowPreCacheOnStart.get()) {
            timber.log.Timber.Forest.d("[Advertizer] Try to preCache Rewarded")
            getRewarded()?.preCacheAd(RequestSource.START_PRECACHE)
        }
    }

    private fun releaseSDK() {
        timber.log.Timber.Forest.d("[Advertizer] releaseSDK")
        bannerInst?.release()
        bannerInst = null
        interInst?.release()
        interInst = null
        // If release leaves the rewarded unreleased, it is kept as lostRewarded so getRewarded
        // will not build a second one alongside it.
        rewardedInst?.release()
        rewardedInst?.let {
            if (!it.isReleased) {
                lostRewarded = rewardedInst
            }
        }
        rewardedInst = null
        // Pushing false makes onInitialized wait for the next init.
        isInitializedSubject.onNext(false)
        interLoadTracker.release()
        rewardLoadTracker.release()
    }

    private fun removeLegacyGDPRPrefs() {
        PreferenceManager.getDefaultSharedPreferences(app).edit {
            remove("IABConsent_SubjectToGDPR")
            remove("IABConsent_ConsentString")
            remove("IABConsent_LastUpdated")
        }
    }

    /**
     * The ad format's display name fills both adFormat and adUnitName, and the currency is fixed
     * to USD.
     */
    private fun trackAdsImpression(info: AppAdInfo) {
        val data = AdsImpressionData(
            platform = "AppLovin",
            sourceNetwork = info.networkName,
            adFormat = info.adFormat.displayName,
            adUnitName = info.adFormat.displayName,
            currency = "USD",
            revenue = info.revenueValue,
            adUnitId = info.adUnitId,
            placement = info.placement
        )
        AnalyticsManager.AnalyticsApi.trackAdsImpression(data)
    }
}
