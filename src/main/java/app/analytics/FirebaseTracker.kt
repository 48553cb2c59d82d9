/*
 * Contract for the Firebase route: init for setup, then trackEvent for each event.
 */
package app.analytics

interface FirebaseTracker {
    fun init()
    fun trackEvent(event: AnalyticEvent)
}
