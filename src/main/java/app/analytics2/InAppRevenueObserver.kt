/*
 * Tracks revenue from in-app reward events: it keeps no-ads bonuses only when they came from a
 * purchase flow, loads each event's product on the IO dispatcher, converts its price to USD and
 * adds it to lifetime value.
 */
package app.analytics2

import app.billing3.loadProductAndSuspend
import app.purchase.RewardedInAppEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class InAppRevenueObserver(
    private val tracker: LtvTracker
) {
    /**
     * Each call launches a separate collector in the tracker's app scope.
     */
    fun observeInAppRevenue() {
        tracker.appScope.launch {
            tracker.purchaseManager.inAppRewardEventsFlow
                .filter {
                    // Skip no-ads bonuses that did not come from a purchase flow
                    it.isPurchaseFlowResult || !it.bonus.hasNoAds
                }
                .collect { event ->
                    tracker.extractInAppRevenue(event)
                }
        }
    }

    private suspend fun LtvTracker.extractInAppRevenue(event: RewardedInAppEvent) {
        withContext(Dispatchers.IO) {
            // When the product lookup returns null, the event is dropped without tracking.
            val product = billingManager.loadProductAndSuspend(event.productId, false)
                ?: return@withContext

            // When toUsd returns null, lifetime value is left unchanged.
            toUsd(
                value = product.priceAsDouble,
                currency = product.currency
            )?.let {
                updateLtvAndTrack(it)
            }
        }
    }
}
