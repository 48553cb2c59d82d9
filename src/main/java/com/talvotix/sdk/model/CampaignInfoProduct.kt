/*
 * Pairs a product id and context map with an optional card creative.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CardCreative

internal data class CampaignInfoProduct(
	override val productId: String,
	override val productContext: Map<String, Any>,
	override val creative: CardCreative?,
) : CampaignProduct()
