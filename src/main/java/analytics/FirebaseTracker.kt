/*
 * Sends analytics events to Firebase Analytics. It fetches the instance lazily from
 * AnalyticsManager.app, so it must not log before init has set that field.
 */
package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.ranges.coerceAtLeast

class FirebaseTracker : AnalyticsTracker {
    private val analytics  by lazy { FirebaseAnalytics.getInstance(AnalyticsManager.app) }
    /**
     * Nothing to set up here, because the analytics instance is created on the first logged event.
     */
    override fun init () {
    }
    override fun trackAdsImpression(impression: AdsImpressionData) {
        // Negative revenue is clamped, e.g. -0.5 becomes 0.0, while 1.2 passes unchanged.
        val safeValue = impression.revenue.coerceAtLeast(0.0)
        val bundle = Bundle().apply {
            putString("ad_platform",  impression.platform)
            putString("ad_source",    impression.sourceNetwork)
            putString("ad_format",    impression.adFormat)
            putString("ad_unit_name", impression.adUnitName)
            putString("currency",     impression.currency)
            putDouble("value",        safeValue)
        }
        analytics.logEvent("ad_impression", bundle)
        // The same bundle is logged under a second name, so each impression yields two events.
        analytics.logEvent("custom_ad_impression", bundle)
    }

    override fun trackTrial() {
        analytics.logEvent("trial_started_event", null)
    }

    override fun trackTrialConversion() {
        analytics.logEvent("trial_converted", null)
    }
}
