package app.analytics

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionReadListener

/**
 * Hands the attribution Adjust reads at start to the crash reports.
 */
internal class AutoShowState(private val tracker: AnalyticsTracker) : OnAttributionReadListener {

    override fun onAttributionRead(attribution: AdjustAttribution?) {
        tracker.crashlyticsReportManager.setAdjustAttribution(attribution)
    }
}
