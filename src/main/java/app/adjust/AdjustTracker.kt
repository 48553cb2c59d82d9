/*
 * Starts the Adjust SDK once, at construction, and exposes the device's ad id as a state flow.
 * Construction puts this tracker and any listeners from the config into fan-out lists. It then
 * sets the environment, logging, external id and global parameters, starts the SDK and asks for
 * the ad id. Each attribution change asks for the id again, and AdjustAdidListener emits the
 * answer into mutableAdjustId on scope. Without consent the SDK starts offline and goes back
 * online in the callback given to gdpr.whenGranted.
 */
package app.adjust

import analytics.AdsImpressionData
import analytics.AnalyticsConfig
import android.app.Application
import app.optional.Optional
import app.gdpr.GdprConsent
import app.gdpr.whenGranted
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnAttributionChangedListener
import com.adjust.sdk.OnDeferredDeeplinkResponseListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class AdjustTracker(
    private val application: Application,
    config: AnalyticsConfig,
    gdpr: GdprConsent
) : OnAttributionChangedListener {
    /**
     * Stays null until the first ad id arrives, so collectors can tell "not read yet" from a read
     * value.
     */
    internal val mutableAdjustId = MutableStateFlow<Optional<String>?>(null)
    val adjustId = mutableAdjustId.asStateFlow()

    /**
     * Main.immediate runs the emissions on the main thread, without redispatch when already there.
     */
    internal val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)

    init {
        val listener = AttributionListenerList()

        listener.addListener(this)

        val deeplinkListener = DeeplinkListenerList()

        // Listeners from the config are moved into the fan-out lists handed to the SDK
        config.onAttributionChangedListener?.let { listener.addListener(it) }
        config.onDeeplinkResponseListener?.let { deeplinkListener.addListener(it) }

        // The config listeners have been copied into the fan-out lists, and clearing them here
        // leaves those lists as their only route.
        config.onAttributionChangedListener = null
        config.onDeeplinkResponseListener = null

        // Debug builds use the sandbox environment with DEBUG logging; other builds use production
        // with only ASSERT logging.
        val environment = if (config.debug) {
            AdjustConfig.ENVIRONMENT_SANDBOX
        } else {
            AdjustConfig.ENVIRONMENT_PRODUCTION
        }
        val adjustConfig = AdjustConfig(application, config.adjustAppToken, environment)

        adjustConfig.setLogLevel(
            if (config.debug) {
                LogLevel.DEBUG
            } else {
                LogLevel.ASSERT
            }
        )
        adjustConfig.enableSendingInBackground()

        adjustConfig.setExternalDeviceId(config.appUserId)
        adjustConfig.setOnAttributionChangedListener(listener)
        adjustConfig.setOnDeferredDeeplinkResponseListener(deeplinkListener)

        Adjust.addGlobalCallbackParameter("client_id", config.appUserId)
        Adjust.addGlobalPartnerParameter("client_id", config.appUserId)

        // All setters and global parameters come before initSdk, so they are in place when the SDK
        // starts.
        Adjust.initSdk(adjustConfig)
        Adjust.getAdid(AdjustAdidListener(this))

        // Without consent the SDK starts offline; it is switched back online only from the
        // whenGranted callback.
        if (!gdpr.isGranted()) {
            Adjust.switchToOfflineMode()

            gdpr.whenGranted { Adjust.switchBackToOnlineMode() }
        }
    }

    /**
     * The attribution itself is ignored here; a change only triggers a fresh ad id read, which may
     * emit a new value.
     */
    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        Adjust.getAdid(AdjustAdidListener(this))
    }

    fun trackAdsImpression(impressionData: AdsImpressionData) {
        // Negative revenue is skipped, while zero revenue is still reported.
        if (impressionData.revenue < 0) return

        val adRevenue = AdjustAdRevenue("applovin_max_sdk")

        adRevenue.setRevenue(impressionData.revenue, impressionData.currency)
        adRevenue.setAdRevenueNetwork(impressionData.sourceNetwork)
        adRevenue.setAdRevenueUnit(impressionData.adUnitId)
        // A missing placement is sent as an empty string.
        adRevenue.setAdRevenuePlacement(impressionData.placement ?: "")

        Adjust.trackAdRevenue(adRevenue)
    }

    fun updateFCMToken(token: String?) {
        Adjust.setPushToken(token, application)
    }
}
