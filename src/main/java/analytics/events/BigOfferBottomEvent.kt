/*
 * Fixed analytics placement named BigOfferBottom, whose text form is that same name.
 */
package analytics.events

data object BigOfferBottomEvent : Placement.AnalyticsEvent("BigOfferBottom") {
    override fun toString(): String = "BigOfferBottom"
}
