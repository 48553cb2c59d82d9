/*
 * Fixed analytics placement named SingleOffer, whose text form is that same name.
 */
package analytics.events

data object SingleOfferEvent : Placement.AnalyticsEvent("SingleOffer") {
    override fun toString(): String = "SingleOffer"
}
