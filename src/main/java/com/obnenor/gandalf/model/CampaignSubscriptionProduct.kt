/*
 * Subscription product built by createFromModel; it adds no fields beyond the base three.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.CardCreative

data class CampaignSubscriptionProduct(
    override val productId: String,
    override val productContext: Map<String, Any?>,
    override val creative: CardCreative?
) : CampaignProduct()
