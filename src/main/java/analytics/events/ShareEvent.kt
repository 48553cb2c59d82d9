/*
 * Fixed analytics placement named Share, whose text form is that same name.
 */
package analytics.events

data object ShareEvent : Placement.AnalyticsEvent("Share") {
    override fun toString(): String = "Share"
}
