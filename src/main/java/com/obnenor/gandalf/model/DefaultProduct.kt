/*
 * Gson-mapped product with a required id and optional type.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class DefaultProduct {
    @SerializedName("type")
    var type: ProductType? = null

    @SerializedName("product_id")
    lateinit var productId: String

    /**
     * Stays empty when the key is absent.
     */
    @SerializedName("product_context")
    var productContext: Map<String, Any> = emptyMap()
}
