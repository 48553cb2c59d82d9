/*
 * Turns each subscribed status emission that has both a purchase and subscription info into LTV
 * revenue. It counts the payments that fall between the stored last check time and now, prices
 * them in USD and passes the amount to the tracker. Each emission first waits until a check time
 * has been stored, then moves it forward to now. Price or currency missing from the subscription
 * info are filled in from loaded product details.
 */
package app.analytics2

import androidx.datastore.preferences.core.edit
import app.billing2.calculatePaymentsNumberInRange
import app.billing3.isSubscribed
import app.billing3.loadProductAndSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber

@Suppress("unused")
class SubscriptionRevenueObserver(private val tracker: LtvTracker) {
    suspend fun observe() = tracker.billingManager.subscriptionStatusFlow
        .filterNotNull()
        .filter { it.state.isSubscribed() && it.purchase != null && it.info != null }
        .collect { c ->
            withContext(Dispatchers.IO) {
                val now = System.currentTimeMillis()

                val purchase = c.purchase ?: return@withContext
                val subscriptionInfo = c.info ?: return@withContext

                // Waits until a last check time has been stored
                val lastCheckTime = tracker.ltvPrefs.dataStore.data
                    .filter { it[tracker.ltvPrefs.lastSubscriptionCheckTime] != null }
                    .first()[tracker.ltvPrefs.lastSubscriptionCheckTime] ?: 0L

                // If the clock is not past the stored time, for example when that time is in the
                // future, nothing is counted and the stored time stays as it is.
                if (now > lastCheckTime) {
                    val paymentsNumber = subscriptionInfo.calculatePaymentsNumberInRange(
                        lastCheckTime,
                        now,
                        purchase.purchaseTime,
                        tracker.billingManager.isDebugMode()
                    )
                    // With zero payments in the range, pricing is skipped but the check time still
                    // moves to now.
                    if (paymentsNumber > 0) {
                        // priceMicros is in millionths of the currency unit, so 4_990_000 becomes
                        // 4.99.
                        var cycleValue = subscriptionInfo.priceMicros?.div(1_000_000.0)
                        var currencyCode = subscriptionInfo.currency
                        // If product details can't be loaded, the whole emission returns without
                        // moving the check time, so the same range is counted again on the next
                        // emission.
                        if (cycleValue == null || currencyCode == null) {
                            // Lazy-load product info if price or currency are missing
                            val productDetail = tracker.billingManager.loadProductAndSuspend(
                                purchase.singleProductId,
                                isSubscription = true
                            ) ?: return@withContext
                            val price = productDetail.priceAsDouble
                            if (cycleValue == null) cycleValue = price
                            if (currencyCode == null) currencyCode = productDetail.currency
                        }
                        // This is the total for the range in currencyCode, for example 4.99 × 2
                        // payments = 9.98. A null result from toUsd means no revenue is added.
                        val usdCycle = tracker.toUsd(cycleValue * paymentsNumber, currencyCode)

                        val useCompleteDebugLogging = tracker.appConfig.isDevEnvironment()
                        if (usdCycle != null && useCompleteDebugLogging) {
                            val logTree = Timber.Forest
                            logTree.tag("LtvTracker").d("purchase: $purchase")
                            logTree.tag("LtvTracker").d("subscriptionInfo: $subscriptionInfo")
                            logTree.tag("LtvTracker").d("lastCheckTime=$lastCheckTime currentTime=$now payments=$paymentsNumber price=$cycleValue currency=$currencyCode totalUsd=$usdCycle")
                        }

                        // Add the converted revenue to the LTV and track it
                        usdCycle?.let {
                            tracker.updateLtvAndTrack(it)
                        }
                    }
                    // This runs after tracking, so the next emission counts only from this moment.
                    tracker.ltvPrefs.dataStore.edit {
                        it[tracker.ltvPrefs.lastSubscriptionCheckTime] = now
                    }
                }
            }
        }

}
