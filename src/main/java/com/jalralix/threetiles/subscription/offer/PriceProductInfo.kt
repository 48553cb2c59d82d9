/*
 * Pairs a store billing product with the configured subscription product it was loaded for.
 */
package com.jalralix.threetiles.subscription.offer

import app.billing.model.Product2
import com.jalralix.threetiles.subscription.SubscriptionConfig.SubscriptionProduct

data class PriceProductInfo(
    val product: Product2,
    val subscriptionProduct: SubscriptionProduct,
)
