/*
 * Pairs a ProductInfo with an optional transaction id, which is null by default.
 */
package com.obnenor.gandalf.analytics.model

data class PurchaseInfo(
    val product: ProductInfo,
    val transactionId: String? = null,
)
