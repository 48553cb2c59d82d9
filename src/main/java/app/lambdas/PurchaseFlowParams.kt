/*
 * Pairs a product id with its type to describe one purchase request.
 */
package app.lambdas

import app.billing.model.ProductType2

data class PurchaseFlowParams(
    val productId: String,
    val productType: ProductType2
)
