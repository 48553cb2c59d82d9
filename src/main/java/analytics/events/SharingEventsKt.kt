package analytics.events

import app.analytics.AnalyticsTracker
import com.jalralix.threetiles.gandalf.CampaignEvent

/**
 * lazy, so the value is built on first access, not at load. The events of this set are reported
 * as "Badge"; the tree holds none of its members (their initializer was merged into an ad SDK's
 * class that stays out), so it is empty and every event reports its own key.
 */
@JvmField
val sharingLazy = lazy { emptySet<CampaignEvent>() }

fun AnalyticsTracker.trackSharingMade(destination: String) {

    event("Sharing Made", androidx.room.support.d(destination, 10)::invoke)
}

fun AnalyticsTracker.trackSharingOpened(source: EventTarget) {
    event("Sharing Opened", EventDispatcher(source, 4)::invoke)
}
