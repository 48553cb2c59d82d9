/*
 * Describes a product by required ID, with optional price and currency text.
 */
package com.talvotix.sdk.analytics.model

data class ProductInfo(
    val productId: String,
    val price: String? = null,
    val currency: String? = null
)
