/*
 * Campaign product variant carrying one link string beside the id, context and optional creative.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CardCreative

data class CampaignDeepLinkProduct(
    override val productId: String,
    override val productContext: Map<String, Any>,
    override val creative: CardCreative?,
    val link: String
) : CampaignProduct()
