/*
 * Campaign product variant adding a package name and promo URL to the id, context and optional
 * creative.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CardCreative

data class CampaignCrossPromoProduct(
    override val productId: String,
    override val productContext: Map<String, Any>,
    override val creative: CardCreative?,
    val packageName: String,
    val promoUrl: String
) : CampaignProduct()
