/*
 * Wraps the billing library reached through getBillingClient(), offering product loading through
 * callbacks, coroutines and an RxJava Single, purchase and subscription flows, and subscription
 * status. Construction initializes the library with the application and, in dev environments only,
 * consumes leftover in-app purchases. Subscription status comes from the library unless the
 * forcePremium debug preference is on, and is held in a StateFlow collected eagerly in appScope. A
 * second, lazily built StateFlow reduces that status to its State. The callback loadProducts is
 * the base that the suspend, Single and single-product helpers build on.
 */
package app.billing3

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import app.billing.model.Product2
import app.billing.model.ProductPurchaseResult
import app.billing.model.ProductType2
import app.billing.model.ProductsResult
import app.billing.model.Purchase2
import app.billing2.SubscriptionTrackingRequest
import app.di.AppConfig
import com.jalralix.threetiles.inapps.model.ProductInfo
import app.lambdas.BillingManager as BillingService
import app.lambdas.PurchaseFlowParams
import app.lambdas.init
import app.prefs.asObservableRx3
import app.rx.toRxV3
import appscope.AppScope
import com.obnenor.billing.data.SubscriptionStatus
import com.obnenor.billing.data.SubscriptionStatus.State
import com.jalralix.threetiles.debug.DebugPreferences
import io.reactivex.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import javax.inject.Singleton
import productstore.ProductInfoRepository
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import moduleinit.InitializableModule
import timber.log.Timber
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable as Observable3

/**
 * A singleton, so the library setup and leftover consumption in the init block run once per object
 * graph.
 */
@Singleton
class BillingManager @Inject constructor(
    app: Application,
    val appConfig: AppConfig,
    val debugPrefs: DebugPreferences,
    val productRepository: ProductInfoRepository,
    private val appScope: AppScope,
) {

    /**
     * Yields the aliased billing object on first access; every getBillingClient call reads it from
     * here.
     */
    private val billingClient = lazy {
        BillingService
    }

    /**
     * Carries the product id of each in-app purchase as it starts; a PublishSubject does not
     * replay, so only subscribers present when purchaseInApp runs receive it.
     */
    private val purchaseInitiatedSubject: PublishSubject<String> = PublishSubject.create()

    private val purchaseInitiatedStream: Observable3<String> = purchaseInitiatedSubject

    /**
     * Collection starts at construction, and the value stays null until the first status arrives;
     * readers that need a real status must skip nulls, as subscriptionStateLazy does.
     */
    val subscriptionStatusFlow: StateFlow<SubscriptionStatus?> =
        observeSubscriptionStatus()
            .asFlow()
            .stateIn(appScope, SharingStarted.Eagerly, null)

    /**
     * Built on the first read of subscriptionState; nulls are dropped, and Inactive is reported
     * until a status arrives.
     */
    private val subscriptionStateLazy = lazy {
        SubscriptionStateFlow(subscriptionStatusFlow.filterNotNull())
            .stateIn(
                appScope, SharingStarted.Eagerly, State.Inactive
            )
    }

    init {
        // Leftovers are consumed once the billing lib has its in-app manager; its config initializer runs
        // before that manager exists.
        getBillingClient().init(app) {}
        consumeUnconsumedInApps()
    }

    fun getBillingClient(): BillingService {
        return billingClient.value
    }

    fun consumeInAppPurchase(purchase: Purchase2) {
        getBillingClient().inApps.consumePurchase(purchase)
    }

    @SuppressLint("CheckResult")
    fun consumeUnconsumedInApps() {
        // Leftover purchases are consumed only in dev environments; elsewhere this returns at
        // once.
        if (!appConfig.isDevEnvironment()) {
            return
        }
        // At most one list is taken; after 5 seconds without one, or on any error, an empty list
        // is used and nothing is consumed.
        getBillingClient().inApps.unconsumedInApps
            .toRxV3()
            .take(1)
            .timeout(5, TimeUnit.SECONDS)
            .onErrorReturn { emptyList() }
            .subscribeBy(onNext = { purchases ->
                purchases.forEach { consumeInAppPurchase(it) }
            })
        // The subscription is made before the check is requested, so a list the check emits can
        // reach it even if the stream does not replay.
        getBillingClient().inApps.checkUnconsumedInApps()
    }

    @SuppressLint("CheckResult")
    fun fetchAndUpdateProducts(productIds: List<String>, isSubscription: Boolean) {
        // Each loaded product is saved as its id, price, micros and currency; an empty load saves
        // an empty list.
        loadProducts(productIds, isSubscription) { list ->
            productRepository.saveProductInfo(list.map { ProductInfo(it.id, it.price, it.priceMicros, it.currency) })
        }
    }

    /**
     * Only ids from purchaseInApp appear here; subscribeProduct emits nothing on this stream.
     */
    fun getPurchaseIsInitiated(): Observable3<String> {
        return purchaseInitiatedStream
    }

    fun getPurchaseResultsStream(): Observable<ProductPurchaseResult> {
        return getBillingClient().inApps.purchaseResult
    }

    fun getSubscriptionPurchaseResultsStream(): Observable<ProductPurchaseResult> {
        return getBillingClient().subscriptions.purchaseResult
    }

    fun getSubscriptionTrackingRequest(): Flow<SubscriptionTrackingRequest> {
        return getBillingClient().subscriptions.trackingRequest.asFlow()
    }

    fun getUnconsumedInAppsStream(): Observable<List<Purchase2>> {
        return getBillingClient().inApps.unconsumedInApps
    }

    fun isDebugMode(): Boolean {
        // True only in a dev environment with the release-billing debug switch off.
        return appConfig.isDevEnvironment() && !debugPrefs.useReleaseBilling.get()
    }

    val subscriptionState: StateFlow<State>
        get() = subscriptionStateLazy.value

    fun isSubscribed(): Boolean {
        // Reads the current value without suspending; before any status arrives this is Inactive,
        // so the result is false.
        return subscriptionState.value.isSubscribed()
    }

    fun loadInAppProduct(product: String, callback: (Product2?) -> Unit) {
        loadProducts(listOf(product), false) { products ->
            callback(products.firstOrNull())
        }
    }

    fun loadProducts(
        products: List<String>,
        isSubscription: Boolean,
        callback: (List<Product2>) -> Unit,
    ) {
        getBillingClient().loadProducts(productIds = products, subs = isSubscription) {
            // A null product list from the library becomes an empty list, so callers never receive
            // null.
            callback(it.products.orEmpty())
        }
    }

    suspend fun loadProductsAndSuspend(
        products: List<String>,
        isSubscription: Boolean,
    ): List<Product2> = suspendCancellableCoroutine {
        // Resumes only while the coroutine is active; if it was cancelled first, the loaded list
        // is dropped.
        getBillingClient().loadProducts(products, isSubscription) { result ->
            if (it.isActive) it.resume(result.products.orEmpty())
        }
    }

    suspend fun loadProductsResultAndSuspend(
        products: List<String>,
        isSubscription: Boolean,
    ): ProductsResult = suspendCancellableCoroutine {
        // Returns the whole ProductsResult, whose product list may be null, instead of unwrapping
        // it.
        getBillingClient().loadProducts(products, isSubscription) { result ->
            if (it.isActive) it.resume(result)
        }
    }

    fun loadSubscriptionProduct(product: String, callback: (Product2?) -> Unit) {
        loadProducts(listOf(product), true) { products ->
            callback(products.firstOrNull())
        }
    }

    @SuppressLint("CheckResult")
    fun observeSubscriptionActivation(action: (ProductPurchaseResult) -> Unit) {
        // Only successful results reach action; the Disposable is discarded, so each call adds a
        // subscription that cannot be cancelled from here.
        getSubscriptionPurchaseResultsStream()
            .filter { it.isSuccess }
            .subscribeBy(onNext = action)
    }

    fun observeSubscriptionStatus(): Observable3<SubscriptionStatus> {
        // distinctUntilChanged skips repeated flag values, and switchMap drops the previous inner
        // stream whenever the flag flips.
        return debugPrefs.forcePremium.asObservableRx3()
            .distinctUntilChanged()
            .switchMap {
                if (it) {
                    // A synthetic paid status with no purchase or info, emitted once while the
                    // flag stays on.
                    Observable3.just(
                        SubscriptionStatus(
                            state = State.ActivePaid,
                            purchase = null,
                            info = null,
                        )
                    )
                } else {
                    getBillingClient().subscriptions.observeSubscriptionStatus().toRxV3()
                }
            }
    }

    // Pass through

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getBillingClient().onActivityResult(requestCode, resultCode, data)
    }

    fun purchaseInApp(
        activity: Activity, product: String, isConsumable: Boolean
    ) {
        // Signalled before the purchase flow starts, so listeners see the attempt whatever the
        // flow then does.
        purchaseInitiatedSubject.onNext(product)

        val productType =
            if (isConsumable) ProductType2.Consumable else ProductType2.NonConsumable
        val params = PurchaseFlowParams(product, productType)
        getBillingClient().inApps.purchase(activity, params)
    }

    fun subscribeProduct(activity: Activity, productId: String) {
        val params = PurchaseFlowParams(productId, ProductType2.Subscription)
        getBillingClient().subscriptions.subscribe(activity, params)
    }

    /**
     * This Single only calls onSuccess, with whatever list the callback delivers.
     */
    fun loadProducts(
        products: List<String>,
        isSubscription: Boolean,
    ): Single<List<Product2>> = Single.create { emitter ->
        loadProducts(products, isSubscription) { emitter.onSuccess(it) }
    }

    // For Dagger

    class BillingManagerBinding @Inject constructor(
        billingManager: BillingManager,
    ) : InitializableModule()

    /**
     * A hand-written map: collecting it collects source and forwards value.state for each status.
     */
    private class SubscriptionStateFlow(
        private val source: Flow<SubscriptionStatus>,
    ) : Flow<State> {

        override suspend fun collect(collector: FlowCollector<State>) {
            source.collect(
                SubscriptionStateCollector(collector)
            )
        }

        private class SubscriptionStateCollector(
            private val collector: FlowCollector<State>,
        ) : FlowCollector<SubscriptionStatus> {
            override suspend fun emit(value: SubscriptionStatus) {
                collector.emit(value.state)
            }
        }
    }

    /**
     * Called once the prices of a loaded product list are cached.
     */
    internal fun onProductsCached(products: List<Product2>) {
        // Logs only the ids, not the prices.
        Timber.d("Product prices cached: ${products.map { it.id }}")
    }
}
