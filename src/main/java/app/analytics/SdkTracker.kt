/*
 * Contract for SDK trackers such as FacebookTracker: init, then trackEvent.
 */
package app.analytics

interface SdkTracker {
    fun init()
    fun trackEvent(event: AnalyticEvent)
}
