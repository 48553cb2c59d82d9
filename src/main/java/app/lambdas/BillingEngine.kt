/*
 * Defines the store-specific billing backend. Subclasses supply product lookup, the purchase flow,
 * consumption and purchase queries as Rx observables, and may react to foreground, background and
 * activity results. The shared updates subject lets an engine signal that purchases should be
 * checked again, and subscribers read that signal through checkPurchasesRequest.
 */
package app.lambdas

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.billing.model.GenericResult
import app.billing.model.ProductPurchaseResult
import app.billing.model.ProductType2
import app.billing.model.ProductsResult
import app.billing.model.PurchasesResult2
import com.obnenor.billing.data.SubscriptionInfo
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

abstract class BillingEngine(app: Application) {

    /**
     * A PublishSubject does not replay, so only subscribers attached before a signal is emitted
     * receive it.
     */
    val updates = PublishSubject.create<Unit>()
    val checkPurchasesRequest: Observable<Unit> get() = updates

    abstract val purchaseFlowResult: Observable<ProductPurchaseResult>

    abstract fun getProducts(ids: List<String>, productType: ProductType2): Observable<ProductsResult>
    abstract fun purchase(activity: Activity, params: PurchaseFlowParams)
    abstract fun consume(purchaseToken: String): Observable<GenericResult>
    abstract fun getPurchases(productType: ProductType2, subscriptionInfo: SubscriptionInfo?): Observable<PurchasesResult2>

    open fun onForeground() {
    }

    open fun onBackground() {
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
