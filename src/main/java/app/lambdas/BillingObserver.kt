/*
 * Dispatches InAppBilling's Rx callbacks by action code, feeding its subjects and clearing its
 * purchase flag.
 */
package app.lambdas

import analytics.AnalyticsManager
import app.billing.model.ProductPurchaseResult
import app.billing.model.Purchase2

// Callbacks of InAppBilling: 0 checks unconsumed in-apps, 1 publishes them, others publish a purchase result
internal class BillingObserver(private val manager: InAppBilling, private val action: Int): Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (action) {
            0 -> manager.checkUnconsumedInApps()
            1 -> {
                // A null list is ignored, and an empty list is not published.
                val args = (p1 as List<Purchase2>?) ?: return
                if (args.isNotEmpty()) manager.unconsumedRequests.onNext(args)
            }
            else -> {
                val result = p1 as ProductPurchaseResult
                if (result.isSuccess) {
                    AnalyticsManager.AnalyticsApi.syncPurchasesWithRevenueCat()
                }
                manager.purchaseResults.onNext(result)
                // The flag is cleared only after subscribers have received the result, so until
                // then onForeground skips the unconsumed check.
                manager.purchaseInProgress = false
            }
        }
    }
}
