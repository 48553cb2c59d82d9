/*
 * Campaign product for an in-app product that keeps its type private and exposes only
 * consumability.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.CardCreative

/**
 * Campaign product describing targeting inapp product.
 */

data class CampaignInAppProduct(
        override val productId: String,
        override val productContext: Map<String, Any>,
        override val creative: CardCreative?,
        private val type: ProductType?
) : CampaignProduct(
) {
    /**
     * A null type also counts as consumable.
     */
    val isConsumable: Boolean
        get() = type != ProductType.NON_CONSUMABLE
}
