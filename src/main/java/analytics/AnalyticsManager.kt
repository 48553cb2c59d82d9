/*
 * Singleton that wires analytics once per process. init stores the application, tracker and
 * bridge, and builds the Adjust tracker. It then starts the tracker, hands the bridge the current
 * Adjust ID and keeps the bridge updated from the Adjust ID flow. AnalyticsApi forwards events to
 * whichever of these parts exist. Calls that touch adjustTracker, such as updateFCMToken and
 * trackAdsImpression, throw if made before init.
 */
package analytics

import android.app.Application
import app.adjust.AdjustTracker
import app.gdpr.GdprConsent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

object AnalyticsManager {

    internal lateinit var app   : Application
    internal var analyticsBridge: AnalyticsBridge?      = null
    internal lateinit var adjustTracker  : AdjustTracker
    internal var tracker        : AnalyticsTracker?     = null

    /**
     * First accessed inside init, after app has been assigned, so the lazy constructor sees a
     * valid application.
     */
    private val gdprProvider by lazy { GdprConsent(app) }
    /**
     * Main-thread scope for the Adjust ID collector; nothing cancels it, so collection lasts as
     * long as the process.
     */
    private val scope        = CoroutineScope(Job() + Dispatchers.Main.immediate)

    fun init(
        application    : Application,
        tracker        : AnalyticsTracker?,
        analyticsBridge: AnalyticsBridge?,
        config         : AnalyticsConfig,
    ) {
        // A second call is ignored, so the first tracker, bridge and config stay in effect.
        if (::app.isInitialized) return
        app             = application
        this.tracker    = tracker
        this.analyticsBridge = analyticsBridge

        adjustTracker = AdjustTracker(
            application = application,
            config      = config,
            gdpr        = gdprProvider,
        )

        tracker?.init()

        // Initialize analytics bridge with Adjust ID if available
        if (analyticsBridge != null) {
            // Null when Adjust has no ID yet; later IDs reach the bridge through the flow below.
            val adjustIdValue = adjustTracker.adjustId.value?.value
            analyticsBridge.init(
                app = app,
                config = config,
                gdpr = gdprProvider,
                adjustId = adjustIdValue,
            )
        }

        // Sync analytics bridge with Adjust ID changes
        if (analyticsBridge != null) {
            // Null IDs are filtered out, so updateAdjustId only receives real values.
            adjustTracker.adjustId
                .map { it?.value }
                .filterNotNull()
                .onEach { adjustId -> analyticsBridge.updateAdjustId(adjustId) }
                .launchIn(scope)
        }
    }

    fun updateFCMToken(fcmToken: String?) {
        adjustTracker.updateFCMToken(fcmToken)
    }

    object AnalyticsApi {
        val isFirebaseSupported: Boolean get() = tracker != null
        fun trackTrial() = tracker?.trackTrial()
        fun trackTrialConversion() = tracker?.trackTrialConversion()
        /**
         * Each impression goes to both the optional tracker and Adjust.
         */
        fun trackAdsImpression(impressionData: AdsImpressionData) {
            tracker?.trackAdsImpression(impressionData)
            adjustTracker.trackAdsImpression(impressionData)
        }
        fun syncPurchasesWithRevenueCat() = analyticsBridge?.syncPurchases()
    }
}
