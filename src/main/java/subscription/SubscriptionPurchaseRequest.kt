/*
 * Bundles a subscription product id with its campaign snapshot, offer type and campaign event.
 */
package subscription

import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import quanero.OfferType

data class SubscriptionPurchaseRequest(
    val productId: String,
    val campaign: CampaignSnapshot,
    val offerType: OfferType,
    val event: CampaignEvent
)
