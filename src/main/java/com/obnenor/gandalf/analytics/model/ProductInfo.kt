/*
 * Product id with an optional string price and currency, both null by default.
 */
package com.obnenor.gandalf.analytics.model

data class ProductInfo(
    val productId: String,
    val price: String? = null,
    val currency: String? = null,
)
