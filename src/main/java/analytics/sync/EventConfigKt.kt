/*
 * Sets per-type defaults for batching: how many pending events trigger an upload, and the timer
 * period in seconds, where null means no timer.
 */
package analytics.sync

val EventType.groupSize
    get() = when (this) {
        EventType.IMPRESSION,
        EventType.IRON_SOURCE_ADS_IMPRESSION,
        EventType.APPLOVIN_ADS_IMPRESSION,
        EventType.SESSION_EVENT -> 10
        else -> 1
    }

val EventType.syncInterval
    get() = when (this) {
        EventType.IMPRESSION -> 10
        EventType.IRON_SOURCE_ADS_IMPRESSION,
        EventType.APPLOVIN_ADS_IMPRESSION,
        EventType.SESSION_EVENT -> 60
        else -> null
    }
