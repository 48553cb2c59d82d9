/*
 * Event sink contract; AnalyticsManager calls init once, then forwards events.
 */
package analytics

interface AnalyticsTracker {
    fun init()
    fun trackAdsImpression(data: AdsImpressionData)
    fun trackTrial()
    fun trackTrialConversion()
}
