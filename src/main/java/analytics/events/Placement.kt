package analytics.events

/**
 * Places on a screen that an action is reported for, beside its tabs and features.
 */
sealed class Placement {

    /**
     * A placement sent as a screen action; its key names the placement.
     */
    sealed class AnalyticsEvent(key: String) : SectionKey(key)
}
