package app.billing.google

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Routes one purchases-updated callback to a single place: the purchase-flow interceptor if it
 * claims the result, and every registered listener if it does not.
 */
internal fun purchasesUpdatedCoroutine(
    connector: BillingClientConnector,
    result: BillingResult,
    purchases: List<Purchase>?
) {
    // Because of the == true check, a null interceptor counts as not claiming the result.
    if (connector.purchaseResultInterceptor?.isResultOfPurchaseFlow(result.responseCode, purchases) == true) {
        connector.purchaseResultInterceptor?.onPurchaseFlowResult(result, purchases)
    } else {
        connector.purchasesUpdateListeners.forEach { listener ->
            listener.onPurchasesUpdated(result, purchases)
        }
    }
}
