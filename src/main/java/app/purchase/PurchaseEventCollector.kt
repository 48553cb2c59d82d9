/*
 * Pushes a purchase result into the manager's purchaseErrorsMutable stream from a suspending run.
 */
package app.purchase

import app.billing.model.ProductPurchaseResult
import com.jalralix.threetiles.inapps.InAppPurchaseManager

internal class PurchaseEventCollector(
    private val manager: InAppPurchaseManager,
    private val purchase: ProductPurchaseResult
) {

    suspend fun run() {
        manager.purchaseErrorsMutable.emit(purchase)
    }
}
