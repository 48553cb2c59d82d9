package com.jalralix.threetiles.inapps

import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.inapps.model.InAppProduct

/**
 * Data describing a purchase to be made.
 *
 * @param requestedEvent Campaign event the purchase was requested from, if any.
 * @param requestedCampaign Campaign snapshot attached to the purchase, if any.
 */
data class PurchaseRequest(
    val product: InAppProduct,
    val refillParams: RefillParams,
    val sourceType: BonusSource.PurchaseSourceType,
    val requestedEvent: CampaignEvent?,
    val requestedCampaign: CampaignSnapshot?
)
