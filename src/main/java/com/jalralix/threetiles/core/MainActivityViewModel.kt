/*
 * Backs the main activity. After init(), it counts a session each time a session start coincides
 * with granted GDPR consent. It also routes incoming deep links and passes sync and purchase-error
 * events straight through. The subscription ends with onCleared, which also drops any deep link
 * still held.
 */
package com.jalralix.threetiles.core

import app.analytics.AnalyticsTracker
import app.ixnodor.DeeplinkPromoBonusHelper
import app.billing.model.ProductPurchaseResult
import app.deeplink.BonusPromoDeepLink
import app.deeplink.DeepLink
import app.deeplink.DeepLinkHolder
import app.deeplink.NotificationDeepLink
import app.di.AppConfig
import app.gdpr.GdprConsent
import app.navigation.AppRouter
import app.navigation.NavigationManager
import app.prefs.GamePrefs
import app.rx.toRxV3
import app.session2.SessionStats
import app.session3.ActivitySessionTracker
import analytics.events.trackLiveNotificationClicked
import analytics.events.trackSessionsStartCount
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.sync.core.SyncState
import kotlinx.coroutines.flow.SharedFlow
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxkotlin.Observables
import javax.inject.Inject

class MainActivityViewModel @Inject constructor(
    private val sessionTracker: ActivitySessionTracker,
    private val gdpr: GdprConsent,
    private val generalPrefs: GamePrefs,
    private val navigationManager: NavigationManager,
    val appConfig: AppConfig,
    private val deepLinkHolder: DeepLinkHolder,
    private val router: AppRouter,
    private val statisticsManager: SessionStats,
    private val analytics: AnalyticsTracker,
    private val deeplinkPromoBonusHelper: DeeplinkPromoBonusHelper,
    private val sync: SyncState,
    private val inAppPurchaseManager: InAppPurchaseManager
) : BaseViewModel(null) {
    val appStateSynchronizedEvent: SharedFlow<Unit> = sync.stateAppliedEvent
    val inAppPurchaseErrors: SharedFlow<ProductPurchaseResult> = inAppPurchaseManager.purchaseErrors

    private fun listenToSessions() {
        // combineLatest waits until both sources have emitted, then fires on each new value from
        // either one, so a later true consent value also triggers onSessionStarted; false values
        // are filtered out before that.
        Observables.combineLatest(
            sessionTracker.observeSessionStart(),
            gdpr.status.filter { it == true }
        ).toRxV3().subscribeBy { onSessionStarted() }.addTo(onClearedDisposable)
    }

    internal fun onSessionStarted() {
        // Read, increment, write: a stored count of 4 becomes 5, which is saved, and the same
        // value is sent to analytics.
        val sessionsNumber = generalPrefs.sessionsCount.get() + 1
        generalPrefs.sessionsCount.set(sessionsNumber)
        statisticsManager.resetCountersForNewSession()
        analytics.trackSessionsStartCount(sessionsNumber)
    }

    fun handleDeeplink(deepLink: DeepLink?, startNavigation: Boolean) {
        (deepLink as? NotificationDeepLink)?.liveNotificationTag?.let {
            analytics.trackLiveNotificationClicked(it)
        }

        // The bonus promo link goes only to the helper and is never posted to the holder; null
        // posts nothing.
        if (deepLink == BonusPromoDeepLink) {
            deeplinkPromoBonusHelper.onDeeplinkReceived()
        } else if (deepLink != null) {
            deepLinkHolder.postDeepLink(deepLink)
        }

        // This runs whether or not a deep link was given.
        if (startNavigation) {
            navigationManager.startNavigation()
        }
    }

    fun init() {
        listenToSessions()
    }

    override fun onCleared() {
        super.onCleared()
        deepLinkHolder.resetDeepLink()
    }

    fun onDebugTweaksClicked() {
        // Outside the dev environment the click is ignored.
        if (appConfig.isDevEnvironment()) {
            navigationManager.onDebugTweaks()
        }
    }
}
