/*
 * Carries a purchase, its non-null product, subscription info and purchase-flow flag as one
 * tracking event.
 */
package app.billing2

import app.billing.model.Product2
import app.billing.model.Purchase2
import com.obnenor.billing.data.SubscriptionInfo

 data class SubscriptionTrackingRequest(
        val purchase: Purchase2,
        val product: Product2,
        val subscriptionInfo: SubscriptionInfo,
        val isPurchaseFlow: Boolean
)
