package subscription

import app.billing.model.ProductPurchaseResult
import com.jalralix.threetiles.inapps.PurchaseRequest

/**
 * Predicate that compares a request's product id with the purchased product's id.
 */
class ProductMatcher(
    private val product: ProductPurchaseResult,
    private val mode: Int
) : (Any?) -> Boolean {
    // Mode 0 matches a subscription request, any other mode a purchase request
    override fun invoke(matchable: Any?): Boolean {
        return when (mode) {
            // The unchecked cast throws if matchable is null or the other request type.
            0 -> (matchable as SubscriptionPurchaseRequest).productId == product.productId
            else -> (matchable as PurchaseRequest).product.id == product.productId
        }
    }
}
