/*
 * Keeps the app's subscription state and sends each new status to observers. Checks run a
 * SubscriptionStatusTask on the main thread. They start when the billing engine requests a
 * purchase check, when the app returns to the foreground, or when checkSubscription is called.
 * Every result goes through updateSubscriptionStatus, which saves the state id, updates
 * subscriptionState, emits the status and tracks a subscribed purchase. subscribe attaches a
 * listener for the engine's next flow result before launching the purchase. subscriptionState is
 * restored from storage at construction, so it can be read before any check finishes.
 */
package app.lambdas

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import analytics.AnalyticsManager
import androidx.annotation.MainThread
import app.billing.model.ProductPurchaseResult
import app.billing.model.ProductType2
import app.billing2.PurchaseTracker
import app.billing2.SubscriptionTrackingRequest
import app.billing2.mainThread
import billing2.SubscriptionStatusTask
import com.obnenor.billing.data.SubscriptionStatus
import com.obnenor.billing.data.SubscriptionStatus.State as SubscriptionState
import com.obnenor.billing.data.SubscriptionStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

@SuppressLint("CheckResult,StaticFieldLeak")
class SubscriptionManager2(
    val app: Application,
    private val config: BillingConfig,
    val mainPrefs: SubscriptionStore,
    private val billingEngine: BillingEngine,
) {

    /**
     * BehaviorSubject keeps the latest status, so late subscribers receive it at once.
     */
    private val subscriptionStatusSubject = BehaviorSubject.create<SubscriptionStatus>()
    val purchaseResultSubject = PublishSubject.create<ProductPurchaseResult>()

    private val purchaseTracker = PurchaseTracker(
        app = app,
        billingEngine = billingEngine
    )
    /**
     * Null until the first check has completed.
     */
    val subscriptionStatus: SubscriptionStatus?
        get() = subscriptionStatusSubject.value

    /**
     * Declared after purchaseTracker because property initializers run in textual order; placed
     * earlier, it would read an uninitialized tracker.
     */
    val trackingRequest: io.reactivex.rxjava3.core.Observable<SubscriptionTrackingRequest> =
        purchaseTracker.trackingRequest

    val purchaseResult: io.reactivex.Observable<ProductPurchaseResult>
        get() = purchaseResultSubject

    internal fun updateSubscriptionStatus(
        isItCheckAfterPurchaseFlow: Boolean,
        newStatus: SubscriptionStatus,
    ) {
        val status = subscriptionStatus
        // Syncs only on a known change from unsubscribed to subscribed; the first status, when the
        // previous one is null, never triggers it.
        if (status?.isSubscribed == false &&
            newStatus.isSubscribed
        ) {
            AnalyticsManager.AnalyticsApi.syncPurchasesWithRevenueCat()
        }

        mainPrefs.subscriptionStateId.set(newStatus.state.id)
        subscriptionState = newStatus.state
        subscriptionStatusSubject.onNext(newStatus)
        // Tracking needs both the purchase and its info; the product is not known at this point.
        if (newStatus.isSubscribed && newStatus.purchase != null && newStatus.info != null) {
            purchaseTracker.track(
                purchase = newStatus.purchase,
                product = null,
                subscriptionInfo = newStatus.info,
                isPurchaseFlow = isItCheckAfterPurchaseFlow,
            )
        }
    }

    fun checkSubscription() {
        mainThread {
            checkSubscriptionInner()
        }
    }

    fun observeSubscriptionStatus(): io.reactivex.Observable<SubscriptionStatus> {
        // Observers receive values on the Android main thread, whatever thread emitted them.
        return subscriptionStatusSubject.observeOn(AndroidSchedulers.mainThread())
    }

    @MainThread
    internal fun checkSubscriptionInner(
        isItCheckAfterPurchaseFlow: Boolean = false,
        callback: ((SubscriptionStatusTask.CheckResult) -> Unit)? = null,
    ) {
        SubscriptionStatusTask(
            billingEngine = billingEngine,
            mainPrefs = mainPrefs,
            config = config,
            checkAfterPurchase = isItCheckAfterPurchaseFlow,
        ).start { status ->
            updateSubscriptionStatus(isItCheckAfterPurchaseFlow, status.status!!)
            // Invoked after the state is updated, so the callback sees the new status.
            callback?.invoke(status)
        }
    }

    internal fun onForeground() {
        checkSubscriptionInner()
    }

    internal fun onBackground() {
        // nothing to do
    }

    fun subscribe(
        activity: Activity,
        params: PurchaseFlowParams,
    ) {
        // Throws IllegalArgumentException on the caller's thread, before anything is posted to the
        // main thread.
        require(params.productType == ProductType2.Subscription) {
            "Product type must be Subscription"
        }

        mainThread {
            // This purchase's result goes to SwitchLambda's subscription-result body.
            billingEngine.purchaseFlowResult.take(1).subscribeBy(onNext = { SwitchLambda(2, this, params)(it) })
            // Launched only after the listener is attached, so a result emitted during this call
            // is not missed.
            billingEngine.purchase(activity, params)
        }
    }

    /**
     * Written only by the init block and updateSubscriptionStatus.
     */
    lateinit var subscriptionState: SubscriptionState
        private set

    init {
        val subscriptionStateId = mainPrefs.subscriptionStateId
        // Fall back to the state stored by older versions when the id is unknown
        val state =
            subscriptionStateId.get()
                .let { SubscriptionState.findById(it) }
                .let { finalState ->
                    if (finalState != null) {
                        return@let finalState
                    }
                    // Saving the recovered id lets later starts read it directly.
                    mainPrefs.extractSubscriptionStateFromDeprecatedStatus()?.also {
                        subscriptionStateId.set(it.id)
                    }
                } ?: SubscriptionState.Inactive
        subscriptionState = state
        // Each check request from the engine re-runs the status check; this subscription lasts as
        // long as the engine emits.
        billingEngine.checkPurchasesRequest.subscribeBy(
            onNext = { checkSubscription() },
        )
    }
}
