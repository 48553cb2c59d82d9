/*
 * Serializable badge config holding the event key read from JSON field "event".
 */
package com.jalralix.threetiles.badge.config

import com.jalralix.threetiles.gandalf.CampaignEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LtoBadgeConfig(
    @SerialName("event") val eventKey: String
) : BadgeConfig() {

    /**
     * Delegated, so it is not serialized; built from eventKey on first read.
     */
    val campaignEvent: CampaignEvent by lazy {
        CampaignEvent(eventKey, null)
    }
}
