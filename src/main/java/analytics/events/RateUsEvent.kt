/*
 * Fixed analytics placement named RateUs, whose text form is that same name.
 */
package analytics.events

data object RateUsEvent : Placement.AnalyticsEvent("RateUs") {
    override fun toString(): String = "RateUs"
}
