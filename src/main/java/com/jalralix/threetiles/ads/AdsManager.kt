/*
 * Builds one ad SDK instance, feeds it MAX and Amazon keys from app config, and turns it on or off
 * from the combined GDPR and ad-consent state. The SDK is built during construction, because the
 * revenuePaid initializer reads the lazy advertizer. init(activity) attaches the activity, sends
 * impression events to analytics and crash reports, then starts watching consent. onDestroy stops
 * that watching and detaches the activity. The current allowed state lives in isAdsAllowed and is
 * pushed to an Rx stream and a StateFlow.
 */
package com.jalralix.threetiles.ads

import app.campaign.promo.TalvotixTracker
import android.annotation.SuppressLint
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import appscope.AppScope
import com.obnenor.advertizer.Advertizer
import com.obnenor.advertizer.ads.Banner
import com.obnenor.advertizer.common.AdsKeys
import com.obnenor.advertizer.common.AppAdInfo
import com.jalralix.threetiles.consent.ConsentController
import app.di.AppConfig
import app.analytics2.CrashlyticsReportManager
import app.campaign.isTablet
import impression.AdsImpressionMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx3.asFlow
import app.prefs.GamePrefs
import app.prefs.asFlow
import app.gdpr.GdprConsent
import app.rx.toRxV3
import timber.log.Timber

@Singleton
class AdsManager @Inject constructor(
    private val app: Application,
    private val generalPrefs: GamePrefs,
    private val appConfig: AppConfig,
    private val gandalfAnalytics: TalvotixTracker,
    private val gdpr: GdprConsent,
    private val consentController: ConsentController,
    private val appScope: AppScope,
    private val crashlyticsReportManager: CrashlyticsReportManager,
) : ActivityDepended() {

    /**
     * The builder lambda fills AdsKeys before the SDK starts. The rewarded load timeout is set to
     * 20 seconds.
     */
    val advertizer: Advertizer by lazy {
        Advertizer(
            app,
            appConfig.areLogsEnabledForBuild,
            appConfig.isDevEnvironment()
        ) {
            // The argument here is AdsKeys, filled before the SDK starts.
            configureAdKeys(it)
        }.also { advertizer ->
            advertizer.configurator.rewarded.loadTimeOutSec.set(20)
            // This collects in appScope, so every later clientId change updates the SDK user id.
            // configureAdKeys reads clientId only once, at build time.
            generalPrefs.clientId.asFlow().onEach {
                advertizer.userId = it
            }.launchIn(appScope)
        }
    }

    private var adsStatusJob: Job? = null

    /**
     * Starts as true only if GDPR is granted and consent allows requests at construction. After
     * that, only handleAdsStatus changes it.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var isAdsAllowed: Boolean =
        gdpr.isGranted() && consentController.canRequestAds.value
        private set

    /**
     * A PublishSubject does not replay, so isAdsAllowedStream subscribers see only later changes.
     * isAdsAllowedFlow starts eagerly from isAdsAllowed and keeps the latest value.
     */
    private val isAdsAllowedSubject: PublishSubject<Boolean> = PublishSubject.create()
    val isAdsAllowedStream: Observable<Boolean> = isAdsAllowedSubject.hide()
    val isAdsAllowedFlow: StateFlow<Boolean> =
        isAdsAllowedSubject.asFlow().stateIn(appScope, SharingStarted.Eagerly, isAdsAllowed)

    val revenuePaid: Flow<AppAdInfo> = advertizer.observeRevenuePaidEvents().asFlow()

    fun getBanner(): Banner? = advertizer.getBanner()

    /**
     * Each Amazon key is written only when its config value is non-null; otherwise the field keeps
     * its earlier value. The banner key is the tablet or phone variant, chosen by isTablet.
     */
    private fun configureAmazon(keys: AdsKeys) {
        appConfig.amazonAppId?.let { keys.amazonAppId = it }
        appConfig.amazonInterKey?.let { keys.amazonInterstitialUUID = it }
        appConfig.amazonRewardKey?.let { keys.amazonRewardedUUID = it }
        if (isTablet(app)) {
            appConfig.amazonBannerTabletKey?.let { keys.amazonBannerUUID = it }
        } else {
            appConfig.amazonBannerPhoneKey?.let { keys.amazonBannerUUID = it }
        }
    }

    private fun configureAdKeys(keys: AdsKeys) {
        keys.appLovinUserId = generalPrefs.clientId.get()
        keys.bannerAdUnitId = appConfig.maxAdBannerKey
        keys.interstitialAdUnitId = appConfig.maxAdInterKey
        keys.rewardedAdUnitId = appConfig.maxAdRewardKey

        configureAmazon(keys)
    }

    @SuppressLint("CheckResult")
    private fun configureAdvertizer() {
        // With no activity set, nothing is attached and no impression subscription is made.
        activity?.let { activity ->
            advertizer.attachActivity(activity)
            advertizer.observeImpressionEvents()
                .toRxV3()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { info ->
                    timber().d("Impression ${info.adFormat.displayName} ${info.networkName}")
                    // Impressions that map to no campaign type are dropped, so neither analytics
                    // nor the crash report sees them.
                    val campaignType = AdsImpressionMapper.getAdsImpressionCampaignType(info)
                        ?: return@subscribe
                    gandalfAnalytics.trackAdsImpression(
                        campaignType, AdsImpressionMapper.getAdsImpressionData(info)
                    )

                    crashlyticsReportManager.setLastAdImpression(info)
                }.addTo(compositeDisposable)
        }
    }

    /**
     * The SDK is toggled before the field and the emission, so any subscriber reading isAdsAllowed
     * already sees the new value.
     */
    private fun handleAdsStatus(isAllowed: Boolean) {
        advertizer.setEnabled(isAllowed)
        isAdsAllowed = isAllowed
        isAdsAllowedSubject.onNext(isAllowed)
    }

    private fun observeAdsStatus() {
        // Pushes the current state first, so the SDK is enabled or disabled before the combined
        // flow emits anything.
        handleAdsStatus(isAdsAllowed)

        val gdprStatus = gdpr.status.asFlow().distinctUntilChanged()
        val canRequestAds = consentController.canRequestAds

        // combine emits only after both sources have a value. For example, GDPR true with
        // canRequestAds false gives false, which passes on only if isAdsAllowed is true.
        adsStatusJob = combine(gdprStatus, canRequestAds) { gdpr, requestAds ->
            gdpr && requestAds
        }.filter {
            // The combined result is checked, so a repeat of the current state does not toggle
            // the SDK or emit.
            it != isAdsAllowed
        }.onEach { granted ->
            handleAdsStatus(granted)
        }.launchIn(appScope)
    }

    override fun init(activity: AppCompatActivity) {
        super.init(activity)

        configureAdvertizer()
        observeAdsStatus()
    }

    override fun onDestroy() {
        // Stops consent updates, so a destroyed activity no longer toggles the SDK.
        adsStatusJob?.cancel()
        adsStatusJob = null

        activity?.let { activity ->
            advertizer.detachActivity(activity)
        }

        super.onDestroy()
    }

    companion object {
        fun timber(): Timber.Tree = Timber.tag("AdsManager")
    }
}
