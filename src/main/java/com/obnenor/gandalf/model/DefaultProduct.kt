package com.obnenor.gandalf.model

import ff.c_2

class DefaultProduct {
    @c_2("type")
    var type: ProductType? = null

    @c_2("product_id")
    lateinit var productId: String

    /**
     * Starts as an empty map rather than null.
     */
    @c_2("product_context")
    var productContext: Map<String, Any> = emptyMap()
}
