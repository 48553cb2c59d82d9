/*
 * Stores and reads a CampaignEvent under one shared key in Bundles and SavedStateHandles, so a
 * value written with setCampaignEvent is read back under the same key. It also expands event
 * builders into a core event plus one event per enabled TleType.
 */
package com.jalralix.threetiles.gandalf

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import com.jalralix.threetiles.tle.data.TleType

fun SavedStateHandle.getCampaignEvent(): CampaignEvent? {
    return this.get(CAMPAIGN_EVENT_KEY)
}

fun Bundle.getCampaignEvent(): CampaignEvent? {
    return this.getParcelable(CAMPAIGN_EVENT_KEY)
}

fun Bundle.setCampaignEvent(campaignEvent: CampaignEvent?) {
    putParcelable(CAMPAIGN_EVENT_KEY, campaignEvent)
}

fun MutableList<CampaignEvent>.addAllEvents(builders: List<CampaignEvent.EventSetBuilder>) {
    builders.forEach { builder ->
        add(builder.forCore())
        // Per builder the core event comes first, then one per enabled type in enabledValues
        // order; with two enabled types each builder adds three events.
        TleType.enabledValues.forEach { type ->
            add(builder.forTle(type))
        }
    }
}

/**
 * The accessors above as the screens call them.
 */
object CampaignEventUtils {
    fun getCampaignEvent(handle: SavedStateHandle): CampaignEvent? = handle.getCampaignEvent()

    fun setCampaignEvent(args: Bundle, campaignEvent: CampaignEvent?) = args.setCampaignEvent(campaignEvent)
}

private const val CAMPAIGN_EVENT_KEY = "CampaignEvent"
