/*
 * Connects Google Play billing to the app's BillingEngine API and returns each operation as an
 * RxJava Observable. One connector, one HistoryStorage and one main-thread coroutine scope are
 * shared by the history loader and the purchase flow, so all of them use the same billing client.
 * Product, purchase and consume calls each wrap one suspend task in a cold stream, which runs once
 * for each subscription and delivers on the Android main thread. Purchase results go from the
 * purchase flow's callback into a subject that callers observe. Foreground and background hooks
 * switch the connector's keep-connection flag and start or end the history session.
 */
package app.billing.google

import android.app.Activity
import android.app.Application
import app.billing.model.ProductPurchaseResult
import app.billing.model.GenericResult
import app.billing.model.ProductType2
import app.billing.model.PurchasesResult2
import app.billing.task.consume as consumePurchase
import app.billing.task.getProducts as loadProducts
import app.billing.task.getPurchases as loadPurchases
import app.lambdas.BillingConfig
import app.lambdas.BillingEngine
import app.lambdas.PurchaseFlowParams
import billing.HistoryLoader
import billing.HistoryStorage
import com.obnenor.billing.data.SubscriptionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxObservable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class GoogleBillingEngine(
    app: Application,
    val config: BillingConfig,
) : BillingEngine(app) {

    /**
     * Main.immediate runs launched work at once when the caller is already on the main thread,
     * instead of posting it.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)
    private val connector = BillingClientConnector(app)
    /**
     * A PublishSubject does not replay, so a subscriber only gets results emitted after it
     * subscribes.
     */
    val purchaseFlowSubject = PublishSubject.create<ProductPurchaseResult>()
    private val helper = HistoryStorage(app)
    private val sessionTracker = HistoryLoader(connector, helper, scope)
    private val purchaseFlow = GooglePurchaseFlow(
        config = config,
        billingClientConnector = connector,
        scope = scope,
        historyStorage = helper
    )

    init {
        // Init blocks run after the property initializers above, so the connector already exists
        // here.
        connector.addPurchasesUpdateListener(PurchaseListener(this))
    }

    /**
     * The stream emits a single GenericResult, and each new subscription sends a new consume
     * request for the token.
     */
    override fun consume(purchaseToken: String): Observable<GenericResult> = rxObservable { send(consumePurchase(connector, purchaseToken)) }
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())

    override fun getProducts(ids: List<String>, productType: ProductType2) =
        flow { emit(loadProducts(connector, helper, ids, productType)) }.asObservable()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The same subject is exposed with the Observable type, so callers can observe it but cannot
     * push into it.
     */
    override val purchaseFlowResult: Observable<ProductPurchaseResult> = purchaseFlowSubject

    override fun getPurchases(
        productType: ProductType2,
        subscriptionInfo: SubscriptionInfo?,
    ): Observable<PurchasesResult2> = flow { emit(loadPurchases(connector, config, productType, subscriptionInfo)) }.asObservable()
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())

    override fun onBackground() {
        super.onBackground()
        connector.keepConnection(false)
        sessionTracker.onSessionEnd()
    }

    override fun onForeground() {
        super.onForeground()
        connector.keepConnection(true)
        sessionTracker.onSessionStart()
    }

    override fun purchase(activity: Activity, params: PurchaseFlowParams) {
        // A result emitted while nothing is subscribed is lost.
        purchaseFlow.purchase(activity, params) { purchaseFlowSubject.onNext(it) }
    }
}
