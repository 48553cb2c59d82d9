/*
 * A subscription campaign product holding only a product id, context and optional creative.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CardCreative

data class CampaignSubscriptionProduct(
    override val productId: String,
    override val productContext: Map<String, Any>,
    override val creative: CardCreative?
) : CampaignProduct()
