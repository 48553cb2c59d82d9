/*
 * Carries a product id together with the global settings and the configured subscription product
 * found for that id.
 */
package com.jalralix.threetiles.subscription.offer

import com.jalralix.threetiles.subscription.SubscriptionConfig.GlobalSettings
import com.jalralix.threetiles.subscription.SubscriptionConfig.SubscriptionProduct

data class ProductInfo(
    val productId: String,
    val globalSettings: GlobalSettings,
    val subscriptionProduct: SubscriptionProduct,
)
