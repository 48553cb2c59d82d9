/*
 * Defines the analytics backend contract: initialise once, then report events.
 */
package app.analytics

interface AnalyticsTracker2 {
    fun init()
    fun trackEvent(event: AnalyticEvent)
}
