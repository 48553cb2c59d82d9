/*
 * Passes purchase updates from the billing library to the engine as a plain Unit signal on its
 * updates stream, without the result or purchase list.
 */
package app.billing.google

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class PurchaseListener(val engine: GoogleBillingEngine) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        engine.updates.onNext(Unit)
    }
}
