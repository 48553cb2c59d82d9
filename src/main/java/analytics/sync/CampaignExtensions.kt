/*
 * Marks IMPRESSION as the only event type tracking child campaigns.
 */
package analytics.sync

val EventType.shouldTrackChildCampaigns: Boolean
    get() = when (this) {
        EventType.IMPRESSION -> true
        else -> false
    }
