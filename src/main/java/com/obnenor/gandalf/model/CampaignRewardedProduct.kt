/*
 * Rewarded product whose count createFromModel takes from the nested campaign, defaulting to 0.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.CardCreative

data class CampaignRewardedProduct(
    override val productId: String,
    override val productContext: Map<String, Any?>,
    override val creative: CardCreative?,
    val count: Int
) : CampaignProduct()
