package analytics.events

/**
 * Where the cross-promo was tapped; value goes under the tap event's "source" parameter.
 */
enum class ClickSource(val value: String) {
    Bubble("Bubble"),
    Badge("Badge"),
}
