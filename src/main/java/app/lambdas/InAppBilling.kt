/*
 * Handles one-time purchases, not subscriptions, on top of a BillingEngine. It starts purchase
 * flows, reports acknowledged unconsumed in-apps, and consumes tokens both locally and through the
 * engine. Results go out through two PublishSubjects, fed either directly or through
 * BillingObserver. The purchaseInProgress flag is set when a flow starts and cleared when its
 * result arrives, which stops foreground events from rechecking purchases mid-flow.
 */
package app.lambdas

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import analytics.AnalyticsManager
import app.billing.model.ConsumptionStore
import app.billing.model.GenericResult
import app.billing.model.ProductPurchaseResult
import app.billing.model.ProductType2
import app.billing.model.Purchase2
import app.billing.model.PurchasesResult2
import app.billing2.mainThread
import com.obnenor.billing.data.SubscriptionStore
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import logging.ErrorLogger
import io.reactivex.subjects.PublishSubject
import com.android.billingclient.api.Purchase

class InAppBilling(
    app: Application,
    private val config: BillingConfig,
    mainPrefs: SubscriptionStore,
    analyticsManager: AnalyticsManager,
    private val billingEngine: BillingEngine
) {
    private val storeClient = ConsumptionStore(app)
    internal var purchaseInProgress = false

    internal val purchaseResults = PublishSubject.create<ProductPurchaseResult>()
    val purchaseResult: Observable<ProductPurchaseResult> get() = purchaseResults

    internal val unconsumedRequests = PublishSubject.create<List<Purchase2>>()
    val unconsumedInApps: Observable<List<Purchase2>> get() = unconsumedRequests

    init {
        // Every recheck signal from the engine runs checkUnconsumedInApps, whether or not a
        // purchase is in progress.
        billingEngine.checkPurchasesRequest.subscribeBy(onNext = BillingObserver(this, 0))
    }

    internal fun onBackground() {
    }

    internal fun onForeground() {
        if (!purchaseInProgress) checkUnconsumedInApps()
    }

    fun checkUnconsumedInApps() {
        mainThread {
            // Queries in-apps with no SubscriptionInfo. An error result is only logged, and a list
            // that is empty after filtering is not published.
            billingEngine.getPurchases(ProductType2.InApp, null).withIoSchedulers().subscribe { result ->
                when {
                    result.isSuccess -> {
                        // Debug builds report every in-app. Other builds keep only acknowledged
                        // ones; invalid ones were already dropped when the purchases were loaded.
                        val items = if (config.debug) {
                            result.purchases.orEmpty()
                        } else {
                            // Each purchase's original must be a Play Billing Purchase for this
                            // cast to succeed.
                            result.purchases.orEmpty().filter {
                                (it.original as Purchase).isAcknowledged
                            }
                        }
                        ErrorLogger.debug("checkUnconsumedInApps result: $items")
                        if (items.isNotEmpty()) {
                            unconsumedRequests.onNext(items)
                        }
                    }

                    else -> {
                        ErrorLogger.e("checkUnconsumedInApps error: ${result.message}")
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun purchase(activity: Activity, params: PurchaseFlowParams) {
        // A Subscription type throws IllegalArgumentException before any state changes.
        require(params.productType != ProductType2.Subscription) {
            "Product type mustn't be Subscription"
        }

        mainThread {
            purchaseInProgress = true
            // This purchase's result, published by BillingObserver.
            billingEngine.purchaseFlowResult.take(1).subscribeBy(onNext = BillingObserver(this, 2))
            // Because the listener is subscribed first, a result emitted while purchase runs still
            // reaches it, and take(1) ends the subscription after that result.
            billingEngine.purchase(activity, params)
        }
    }

    fun consumePurchase(purchase: Purchase2) {
        consumePurchase(purchase.purchaseToken)
    }

    fun consumePurchase(purchaseToken: String) {
        // The token is recorded in the local ConsumptionStore first, even if the engine's consume
        // later fails; that failure is only logged.
        storeClient.consume(purchaseToken)
        mainThread {
            billingEngine.consume(purchaseToken)
                .withIoSchedulers()
                .subscribe { result ->
                    when {
                        result.isSuccess -> {
                            ErrorLogger.debug("In-app is consumed: $purchaseToken")
                        }

                        else -> {
                            ErrorLogger.e("InApp consume error: ${result.message}; purchaseToken: $purchaseToken")
                        }
                    }
                }
        }
    }
}
