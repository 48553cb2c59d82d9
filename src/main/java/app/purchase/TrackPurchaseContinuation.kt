/*
 * Sends purchase analytics at most once per purchase token. It loads the product, marks the token
 * under the manager's mutex, then reports an external or in-app purchase plus a general purchase
 * event.
 */
package app.purchase

import analytics.events.trackPurchase
import app.billing.model.Purchase2
import app.billing3.loadProductAndSuspend
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import kotlinx.coroutines.sync.withLock

internal class TrackPurchaseContinuation(
    private val manager: InAppPurchaseManager,
    private val purchase: Purchase2,
    private val productId: String,
    private val externalSource: Boolean
) {

    suspend fun run() {
        val prefs = manager.purchaseAnalyticsPrefs
        if (prefs.isTracked(purchase.purchaseToken)) return
        // If the product fails to load, the token stays unmarked, so a later run can retry.
        val product = manager.billingManager.loadProductAndSuspend(productId, false) ?: return
        manager.purchaseMutex.withLock {
            // The check repeats inside the lock so two concurrent runs can't both track one token.
            if (prefs.isTracked(purchase.purchaseToken)) return
            prefs.setTracked(purchase.purchaseToken)
        }
        if (externalSource) {
            manager.gandalfAnalytics.trackExternalInAppPurchase(product, purchase)
        } else {
            manager.gandalfAnalytics.trackInAppPurchase(product, purchase)
        }
        manager.analytics.trackPurchase(product)
    }
}
