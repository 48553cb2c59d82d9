/*
 * Campaign product carrying just the inherited id, context and optional creative, with no fields
 * of its own.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.CardCreative

data class CampaignBonusProduct(
        override val productId: String,
        override val productContext: Map<String, Any>,
        override val creative: CardCreative?
) : CampaignProduct(
)
