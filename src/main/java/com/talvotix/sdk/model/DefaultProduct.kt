package com.talvotix.sdk.model

import json.JsonName

/**
 * productId is lateinit; type may be null, context defaults empty.
 */
class DefaultProduct {

    /** Product ID */
    @JsonName("product_id")
    lateinit var productId: String

    /** Type of the product */
    @JsonName("type")
    var type: ProductType? = null

    /** Product context */
    @JsonName("product_context")
    var productContext: Map<String, Any> = emptyMap()
}
