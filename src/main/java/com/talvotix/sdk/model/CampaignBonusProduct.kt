package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CardCreative

/**
 * Campaign internal product
 * @param creative card creative
 */
data class CampaignBonusProduct(
    override val productId: String,
    override val productContext: Map<String, Any>,
    override val creative: CardCreative?
) : CampaignProduct()
