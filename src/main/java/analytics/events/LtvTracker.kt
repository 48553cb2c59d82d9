/*
 * Sends an event, named by its adjustToken, for each LtvThreshold crossed as LTV grows from prev
 * to act.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import timber.log.Timber

fun AnalyticsTracker.trackLTV(prev: Double, act: Double) {
    LtvThreshold.entries.forEach {
        // The range is half-open: with prev 1 and act 2, a threshold of 2 fires but a threshold of
        // 1 does not.
        if (it.ltv > prev && it.ltv <= act) {
            Timber.tag("LtvTracker").d("event ${it.ltv} prev=$prev act=$act")
            event(it.adjustToken) { TrackingSwitchLambda(4)(this) }
        }
    }
}
