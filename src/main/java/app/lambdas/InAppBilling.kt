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
import io.reactivex.subjects.PublishSubject

/**
 * Handles one-time products only. purchase rejects Subscription.
 */
class InAppBilling(
    app: Application,
    config: BillingConfig,
    mainPrefs: SubscriptionStore,
    analyticsManager: AnalyticsManager,
    private val billingEngine: BillingEngine
) {
    private val storeClient = ConsumptionStore(app)
    /**
     * Set when a purchase starts and cleared by BillingObserver after the result. While it is set,
     * returning to the foreground skips the unconsumed check.
     */
    internal var purchaseInProgress = false

    internal val purchaseResults = PublishSubject.create<ProductPurchaseResult>()
    val purchaseResult: Observable<ProductPurchaseResult> get() = purchaseResults

    internal val unconsumedRequests = PublishSubject.create<List<Purchase2>>()
    val unconsumedInApps: Observable<List<Purchase2>> get() = unconsumedRequests

    init {
        // Each recheck request from the engine runs checkUnconsumedInApps.
        billingEngine.checkPurchasesRequest.subscribeBy(onNext = BillingObserver(this, 0))
    }

    internal fun onBackground() {
    }

    internal fun onForeground() {
        if (!purchaseInProgress) checkUnconsumedInApps()
    }

    fun checkUnconsumedInApps() {
        mainThread {
            billingEngine.getPurchases(ProductType2.InApp, null).withIoSchedulers().subscribe { result ->
                when (result) {
                    is PurchasesResult2.Success -> {
                        // Debug builds report every in-app. Other builds keep only acknowledged or
                        // invalid ones.
                        val items = if (BuildConfig.X_DEBUG) {
                            result.items
                        } else {
                            result.items.filter {
                                it.isAcknowledged || !it.isValid
                            }
                        }
                        debug { "checkUnconsumedInApps result: $items" }
                        // Subscribers only ever receive non-empty lists.
                        if (items.isNotEmpty()) {
                            unconsumedRequests.onNext(items)
                        }
                    }

                    is PurchasesResult2.Error -> {
                        // Errors are only logged. Nothing is published and nothing retries.
                        debugError { "checkUnconsumedInApps error: ${result.message}" }
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun purchase(activity: Activity, params: PurchaseFlowParams) {
        // Throws IllegalArgumentException before anything is scheduled on the main thread.
        require(params.productType != ProductType2.Subscription) {
            "Product type mustn't be Subscription"
        }

        mainThread {
            // The flag is set on the main thread just before the engine takes over.
            purchaseInProgress = true
            billingEngine.purchase(activity, params)
        }
    }

    fun consumePurchase(purchase: Purchase2) {
        consumePurchase(purchase.purchaseToken)
    }

    fun consumePurchase(purchaseToken: String) {
        // The local store records consumption before the engine call, whatever that call returns.
        storeClient.consume(purchaseToken)
        mainThread {
            billingEngine.consume(purchaseToken)
                .withIoSchedulers()
                .subscribe { result ->
                    when (result) {
                        is GenericResult.Success -> {
                            debug { "In-app is consumed: $purchaseToken" }
                        }

                        is GenericResult.Error -> {
                            // Failures are logged with the token, and the local record is kept.
                            debugError { "InApp consume error: ${result.message}; purchaseToken: $purchaseToken" }
                        }
                    }
                }
        }
    }
}
