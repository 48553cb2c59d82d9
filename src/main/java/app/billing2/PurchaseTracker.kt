/*
 * Queues purchase tracking requests and processes them off the main thread. Each track call wraps
 * its arguments in RequestParams and pushes them into a private subject. The pipeline built in the
 * constructor passes each request through PurchaseFlowHandler steps 0, 1 and 2. A second subject
 * exposes SubscriptionTrackingRequest items to observers on the main thread.
 */
package app.billing2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.billing.model.Product2
import app.billing.model.Purchase2
import app.lambdas.BillingEngine
import com.obnenor.billing.data.SubscriptionInfo
import app.rx.toRxV3
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

@SuppressLint("CheckResult")
 class PurchaseTracker constructor(app: Application, internal val billingEngine: BillingEngine) {
    internal val isTrackedPrefs: SharedPreferences = app.getSharedPreferences("core_tfrsagcekeedseugbs", Context.MODE_PRIVATE)
    internal val trackingRequestSubject: PublishSubject<SubscriptionTrackingRequest> = PublishSubject.create()
     /**
      * A PublishSubject replays nothing, so observers only get requests emitted after they
      * subscribe.
      */
     val trackingRequest: Observable<SubscriptionTrackingRequest> = trackingRequestSubject.observeOn(AndroidSchedulers.mainThread())
    private val requestSubject: PublishSubject<RequestParams> = PublishSubject.create<RequestParams>()

    /**
     * switchMap drops the inner stream of an earlier request once a newer one arrives, so only the
     * latest request's step 1 output reaches step 2.
     */
    init {
        // Track requests are handled on the io scheduler
        requestSubject.observeOn(Schedulers.io())
                .filter { PurchaseFlowHandler(this, 0).invoke(it) as Boolean }
                .switchMap { (PurchaseFlowHandler(this, 1).invoke(it) as io.reactivex.Observable<RequestParams>).toRxV3() }
                .filter { it.product != null }
                .subscribe { PurchaseFlowHandler(this, 2).invoke(it) }

    }

    fun track(purchase: Purchase2, product: Product2?, subscriptionInfo: SubscriptionInfo, isPurchaseFlow: Boolean) {
        val params = RequestParams(purchase, product, subscriptionInfo, isPurchaseFlow)
        requestSubject.onNext(params)
    }

    data class RequestParams(val purchase: Purchase2, var product: Product2?, val subscriptionInfo: SubscriptionInfo, val isPurchaseFlow: Boolean)

}
