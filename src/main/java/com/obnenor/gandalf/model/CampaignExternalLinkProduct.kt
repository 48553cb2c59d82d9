/*
 * Campaign product pairing the inherited id, context and optional creative with a link string.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.CardCreative

data class CampaignExternalLinkProduct(
        override val productId: String,
        override val productContext: Map<String, Any>,
        override val creative: CardCreative?,
        val link: String
) : CampaignProduct(
)
