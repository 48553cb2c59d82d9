package billing2

import app.billing.model.ConsumptionStore
import app.billing.model.Purchase2
import app.lambdas.BillingEngine
import io.reactivex.rxkotlin.subscribeBy
import logging.ErrorLogger

/**
 * Takes one pair of purchase lists from InAppPurchasesTask. A consumable purchase the app has
 * already consumed (in consumedByAppPurchases) but the store still returns is consumed at the
 * store again.
 */
data class InAppPurchasesAdapter(
        val billingEngine: BillingEngine,
        val consumedByAppPurchases: ConsumptionStore,
        val consumablePurchases: List<Purchase2>,
        val nonConsumablePurchases: List<Purchase2>
) {

    fun apply() {
        consumablePurchases
                .filter { consumedByAppPurchases.isConsumed(it.purchaseToken) }
                .forEach { purchase ->
                    billingEngine.consume(purchase.purchaseToken)
                            .subscribeBy(onError = { ErrorLogger.e(it) })
                }
    }
}
