/*
 * Immutable result pairing a campaign event with its campaign and booster game mode; chain support
 * defaults to off and view params to null.
 */
package app.campaign.promo

import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.talvotix.sdk.model.Campaign

data class EventResult(
    val event: CampaignEvent,
    val campaign: Campaign,
    val boosterGameMode: GameMode,
    val isChainSupported: Boolean = false,
    val viewParams: Map<String, Any>? = null
)
