/*
 * Handles billing results for the purchase manager, reading the input as one of two shapes chosen
 * by the constructor's mode. A list of unconsumed purchases is passed to a coroutine on the
 * manager's app scope. A successful result with purchases is matched to the first pending request
 * whose product it contains. That request is removed, its other purchases are handled as
 * recommended, and its own product is granted and tracked. Any other result drops matching
 * requests and is reported as an error.
 */
package app.purchase

import app.billing.model.ProductPurchaseResult
import app.billing.model.Purchase2
import com.jalralix.threetiles.inapps.handleUnconsumedPurchasesCoroutine
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import kotlinx.coroutines.launch
import subscription.ProductMatcher

internal class PurchaseCallback(
    private val manager: InAppPurchaseManager,
    private val mode: Int
) : (Any?) -> Unit {

    // Mode 0 takes a list of purchases, any other mode a ProductPurchaseResult.
    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val purchases = result as List<Purchase2>
                // An empty list launches nothing.
                if (purchases.isNotEmpty()) {
                    manager.appScope.launch {
                        manager.handleUnconsumedPurchasesCoroutine(purchases)
                    }
                }
            }
            else -> {
                val ppr = result as ProductPurchaseResult
                val pendingRequests = manager.pendingRequests
                val purchases = ppr.purchases
                if (ppr.isSuccess && !purchases.isNullOrEmpty()) {
                    // Only the first matching request is served per result. With no match, nothing
                    // is granted and the pending list stays unchanged.
                    pendingRequests
                        .firstOrNull { purchases.any { purchase -> purchase.singleProductId == it.product.id } }
                        ?.let { req ->
                            pendingRequests.remove(req)
                            // Each purchase for a different product than the request's goes
                            // through handleRecommendedPurchase, using the request's event,
                            // campaign, game mode and refill parameters.
                            purchases.asSequence().filter { p ->
                                val productIdentifier = p.singleProductId
                                productIdentifier != req.product.id
                            }.forEach { purchase ->
                                manager.handleRecommendedPurchase(
                                    purchase,
                                    req.requestedEvent,
                                    req.requestedCampaign,
                                    req.product.bonus.gameMode,
                                    req.refillParams
                                )
                            }
                            purchases.firstOrNull { p -> p.singleProductId == req.product.id }?.let { p ->
                                manager.grantPurchase(
                                    purchase = p,
                                    product = req.product,
                                    req.refillParams,
                                    sourceType = req.sourceType,
                                    requestedEvent = req.requestedEvent,
                                    requestedCampaign = req.requestedCampaign,
                                    isPurchaseFlowResult = true,
                                    skipRewardEvent = false
                                )
                                val productIdentifier = p.singleProductId
                                // Tracking starts only after grantPurchase returns, and marks the
                                // purchase as not from an external source.
                                manager.appScope.launch {
                                    TrackPurchaseContinuation(manager, p, productIdentifier, false).run()
                                }
                            }
                        }
                } else {
                    // ProductMatcher decides which pending requests to drop before the result is
                    // emitted as an error on the app scope.
                    pendingRequests.removeAll(ProductMatcher(ppr, 1))

                    manager.appScope.launch {
                        PurchaseEventCollector(manager, ppr).run()
                    }
                }
            }
        }
    }
}
