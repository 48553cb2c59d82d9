/*
 * Connects the app's consent and preference state to the Adjust SDK and sends events to it. init
 * must run before adjustId is read, because it assigns that lateinit field from AnalyticsManager's
 * adjust tracker. It also registers a consent callback that launches a coroutine on appScope to
 * push third-party sharing settings, and it subscribes to later client id changes. trackEvent and
 * trackPurchase build an AdjustEvent and hand it to Adjust directly.
 */
package app.analytics

import appscope.AppScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustThirdPartySharing
import com.jalralix.threetiles.consent.ConsentController
import analytics.AnalyticsManager
import app.prefs.GamePrefs
import app.prefs.asFlow
import consent.ConsentApplier
import consent.ConsentSource
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdjustManager @Inject constructor(
    private val appScope: AppScope,
    private val applyConsentHelper: ConsentApplier,
    private val consentController: ConsentController,
    private val generalPrefs: GamePrefs,
) {

    /**
     * Set only inside init, so reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var adjustId: kotlinx.coroutines.flow.StateFlow<app.optional.Optional<String>?>

    fun init() {
        adjustId = AnalyticsManager.adjustTracker.adjustId

        // applyThirdPartySharing is a suspend function, so the non-suspending consent callback
        // launches it on appScope instead of calling it directly.
        applyConsentHelper.onApplyConsent(ConsentSource.Adjust) { enabled ->
            appScope.launch { applyThirdPartySharing(enabled) }
        }

        // Skips the current value and only forwards later client id changes
        generalPrefs.clientId.asFlow()
            .distinctUntilChanged()
            .drop(1)
            .onEach { clientId ->
                Adjust.addGlobalCallbackParameter("client_id", clientId)
            }
            .launchIn(appScope)
    }

    fun trackEvent(event: AnalyticEvent) {
        val adjustEvent = AdjustEvent(event.name)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Price and currency go unchanged to setRevenue, with no rounding or checking here.
     */
    fun trackPurchase(event: String, price: Double, currency: String) {
        val adjustEvent = AdjustEvent(event)
        adjustEvent.setRevenue(price, currency)
        Adjust.trackEvent(adjustEvent)
    }

    @Suppress("DEPRECATION")
    private suspend fun applyThirdPartySharing(enabled: Boolean) {
        val adjustThirdPartySharing = AdjustThirdPartySharing(enabled)
        // eea depends only on location, while ad_user_data and ad_personalization follow enabled.
        // For example, enabled=false inside the EU gives eea=1, ad_user_data=0 and
        // ad_personalization=0.
        val euProperty = if (consentController.isInEULocation()) "1" else "0"

        adjustThirdPartySharing.addGranularOption("google_dma", "eea", euProperty)
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", if (enabled) "1" else "0")
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", if (enabled) "1" else "0")
        Adjust.trackThirdPartySharing(adjustThirdPartySharing)
    }
}
