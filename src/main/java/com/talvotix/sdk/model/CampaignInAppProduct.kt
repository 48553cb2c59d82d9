/*
 * Campaign product variant for an in-app product, whose optional type decides consumability.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CardCreative

data class CampaignInAppProduct(
    override val productId: String,
    override val productContext: Map<String, Any>,
    override val creative: CardCreative?,
    private val type: ProductType?
) : CampaignProduct() {
    /**
     * True for a null type and for every type except NON_CONSUMABLE.
     */
    val isConsumable: Boolean
        get() = this.type != ProductType.NON_CONSUMABLE
}
