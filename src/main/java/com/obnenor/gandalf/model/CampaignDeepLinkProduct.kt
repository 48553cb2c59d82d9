/*
 * Campaign product that adds a link string to the inherited id, context and optional creative.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.CardCreative

data class CampaignDeepLinkProduct(
        override val productId: String,
        override val productContext: Map<String, Any>,
        override val creative: CardCreative?,
        val link: String
) : CampaignProduct()
