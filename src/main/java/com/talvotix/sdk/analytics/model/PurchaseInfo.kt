/*
 * Pairs a purchased product with optional billing country and transaction ID.
 */
package com.talvotix.sdk.analytics.model

data class PurchaseInfo(
    val product: ProductInfo,
    val billingCountryCode: String? = null,
    val transactionId: String? = null
)
