/*
 * Closed set of targets: settings, the tree, or one campaign event.
 */
package analytics.events

import com.jalralix.threetiles.gandalf.CampaignEvent

sealed class EventTarget {

    data object Settings : EventTarget()

    data class Event(val event: CampaignEvent) : EventTarget()

    data object Tree : EventTarget()

}
