package com.talvotix.sdk.model

/**
 * A campaign that offers products.
 */
interface ICampaignWithProducts {
    val products: List<CampaignProduct>
}
