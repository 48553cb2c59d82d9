package billing2

import android.annotation.SuppressLint
import app.lambdas.BillingEngine
import app.billing.model.ConsumptionStore
import app.billing.model.ProductType2
import w40.subscribeBy

class InAppPurchasesTask(
        billingEngine: BillingEngine,
        private val consumedByAppPurchases: ConsumptionStore
) :
        BillingTask<Nothing?>(billingEngine) {

    @SuppressLint("CheckResult")
    override fun start(callback: ((Nothing?) -> Unit)?) {
        super.start(callback)

        val consumable = billingEngine.getPurchases(ProductType2.Consumable, null)
        val nonConsumable = billingEngine.getPurchases(ProductType2.NonConsumable, null)

        // Waits until both purchase queries have emitted; a later emission from either re-runs the
        // adapter with the latest pair.
        w40.b_2.combineLatest(consumable, nonConsumable)
                .subscribeOn(singleThreadScheduler)
                .observeOn(o20.a_2.mainThread())
                .map { (consumableResult, nonConsumableResult) ->
                    InAppPurchasesAdapter(
                            billingEngine,
                            consumedByAppPurchases,
                            consumableResult.purchases ?: emptyList(),
                            nonConsumableResult.purchases ?: emptyList()
                    ).apply()
                }
                .subscribeBy { callback?.invoke(null) }
    }
}
