/*
 * Fixed analytics placement named NoAdsOffer, whose text form is that same name.
 */
package analytics.events

data object NoAdsOfferEvent : Placement.AnalyticsEvent("NoAdsOffer") {
    override fun toString(): String = "NoAdsOffer"
}
