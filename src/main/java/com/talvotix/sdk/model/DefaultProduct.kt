package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * productId is lateinit; type may be null, context defaults empty.
 */
class DefaultProduct {

    /** Product ID */
    @SerializedName("product_id")
    lateinit var productId: String

    /** Type of the product */
    @SerializedName("type")
    var type: ProductType? = null

    /** Product context */
    @SerializedName("product_context")
    var productContext: Map<String, Any> = emptyMap()
}
