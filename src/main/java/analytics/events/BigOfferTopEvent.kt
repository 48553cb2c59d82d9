/*
 * Placement whose name appends the index to BigOfferTop, so index 2 gives BigOfferTop2.
 */
package analytics.events

data class BigOfferTopEvent(val index: Int) : Placement.AnalyticsEvent("BigOfferTop$index") {
    override fun toString(): String = "BigOfferTop(index=$index)"
}
