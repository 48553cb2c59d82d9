/*
 * Purchase outcome for one product id. It adds the purchases, subscription info, a PurchaseError
 * defaulting to Unknown, and an isInvisibleError flag defaulting to false.
 */
package app.billing.model

import com.obnenor.billing.data.SubscriptionInfo

class ProductPurchaseResult (
    success: Boolean,
    val productId: String,
    val purchases: List<Purchase2>? = null,
    val subscriptionInfo: SubscriptionInfo? = null,
    val error: PurchaseError = PurchaseError.Unknown,
    exception: Exception? = null,
    message: String? = null,
    val isInvisibleError: Boolean = false
): Result(success, exception, message)
