/*
 * Loads consumable and non-consumable purchases together and reports when they are done. start
 * requests both purchase streams from the engine and combines their latest results on the
 * dedicated single-thread scheduler. On the main thread it passes each pair through an
 * EventDispatcher, then invokes the callback with null.
 */
package billing2

import analytics.events.EventDispatcher
import android.annotation.SuppressLint
import app.lambdas.BillingEngine
import app.billing.model.ConsumptionStore
import app.billing.model.ProductType2
import io.reactivex.rxkotlin.subscribeBy

class InAppPurchasesTask(
        billingEngine: BillingEngine,
        val consumedByAppPurchases: ConsumptionStore
) :
        BillingTask<Nothing?>(billingEngine) {

    @SuppressLint("CheckResult")
    override fun start(callback: ((Nothing?) -> Unit)?) {
        super.start(callback)

        val consumable = billingEngine.getPurchases(ProductType2.Consumable, null)
        val nonConsumable = billingEngine.getPurchases(ProductType2.NonConsumable, null)

        // combineLatest first emits only after both streams have emitted, then again whenever
        // either one emits, so the callback can run more than once.
        io.reactivex.rxkotlin.Observables.combineLatest(consumable, nonConsumable)
                .subscribeOn(singleThreadScheduler)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map { EventDispatcher(this, 19)(it)!! }
                .subscribeBy { callback?.invoke(null) }
    }
}
