/*
 * Works out the current subscription state and delivers it on the main thread. start watches the
 * stored SubscriptionInfo, queries the engine for subscription purchases and the first purchase's
 * product, then pairs them with the stored info. That triple becomes a CheckResult on the shared
 * single scheduler. With no purchase, the saved state is turned into its expired form. Otherwise
 * the info is refreshed when the token differs, trial analytics are tracked and the state comes
 * from isTrial.
 */
package billing2

import analytics.AnalyticsManager.AnalyticsApi as AnalyticsAPI
import android.annotation.SuppressLint
import com.obnenor.billing.data.SubscriptionInfo
import com.obnenor.billing.data.SubscriptionStatus
import com.obnenor.billing.data.SubscriptionStore
import com.obnenor.billing.data.fallback
import app.lambdas.BillingConfig
import app.lambdas.BillingEngine
import logging.ErrorLogger
import app.billing.model.Product2
import app.billing.model.ProductType2
import app.billing.model.Purchase2
import app.billing.model.PurchasesResult2
import io.reactivex.rxkotlin.subscribeBy

class SubscriptionStatusTask(
        billingEngine: BillingEngine,
        private val mainPrefs: SubscriptionStore,
        private val config: BillingConfig,
        private val checkAfterPurchase: Boolean
) :
        BillingTask<SubscriptionStatusTask.CheckResult>(billingEngine) {

    @SuppressLint("CheckResult")
    override fun start(callback: ((CheckResult) -> Unit)?) {
        super.start(callback)

        // The check reruns whenever the stored info emits, and switchMap drops any pending engine
        // query for an older value.
        mainPrefs.subscriptionInfo.asObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .switchMap { subscriptionInfo: SubscriptionInfo ->
                    billingEngine.getPurchases(ProductType2.Subscription, subscriptionInfo)
                            .switchMap { purchasesResult: PurchasesResult2 ->
                                val purchase = purchasesResult.purchases?.firstOrNull()

                                // Only the first purchase counts. A null or empty list yields a
                                // null pair without a product query, so the next step treats it as
                                // no purchase.
                                if (purchase == null) {
                                    io.reactivex.Observable.just(Pair<Purchase2?, Product2?>(null, null))
                                } else {
                                    // If the product list is null or empty, the product in the
                                    // pair is null.
                                    billingEngine.getProducts(listOf(purchase.singleProductId), ProductType2.Subscription)
                                            .map { products -> Pair<Purchase2?, Product2?>(purchase, products.products?.firstOrNull()) }
                                }
                            }
                            .map { (purchase, product) -> Triple(subscriptionInfo, purchase, product) }
                }
                .observeOn(scheduler)
                .map { (stored, purchase, product) ->
                    if (purchase == null) {
                        // A missing or unknown stored id is treated as Inactive.
                        val state = SubscriptionStatus.State.findById(mainPrefs.subscriptionStateId.get()) ?:
                        SubscriptionStatus.State.Inactive
                        // Without a current purchase the stored state falls back to its expired form.
                        val newState = when (state) {
                            SubscriptionStatus.State.Inactive -> SubscriptionStatus.State.Inactive
                            SubscriptionStatus.State.ActivePaid -> SubscriptionStatus.State.ExpiredPaid
                            SubscriptionStatus.State.ActiveTrial -> SubscriptionStatus.State.ExpiredTrial
                            SubscriptionStatus.State.ExpiredPaid -> SubscriptionStatus.State.ExpiredPaid
                            SubscriptionStatus.State.ExpiredTrial -> SubscriptionStatus.State.ExpiredTrial
                        }
                        // The result counts as success even without a purchase, with purchase and
                        // info left null.
                        CheckResult(true, SubscriptionStatus(newState, null, null))
                    } else {
                        // A matching purchase token keeps the stored info. A new token builds info
                        // from the purchase and product via fallback and saves it, so a later
                        // check finds the token matching.
                        val subscriptionInfo = if (purchase.purchaseToken == stored.purchaseToken) stored
                        else {
                            SubscriptionInfo.fallback(purchase, product)
                                    .also {
                                        mainPrefs.subscriptionInfo.set(it)
                                    }
                        }
                        // Analytics errors are logged and swallowed, so they never stop the status
                        // result.
                        if (AnalyticsAPI.isFirebaseSupported) {
                            try {
                                // Track trial start.
                                if (checkAfterPurchase && purchase.isTrial) {
                                    // A trial start is reported only when the check follows a
                                    // purchase, not on routine checks.
                                    AnalyticsAPI.trackTrial()
                                }
                                // Track trial conversion.
                                val trialMillis = subscriptionInfo.trialMillis(config.debug)
                                // Conversion fires once the trial period has passed since
                                // purchase. For example, purchaseTime 1,000 with trialMillis 500
                                // fires at any check from 1,500 on, and the flag set next blocks
                                // repeats.
                                if (trialMillis > 0 && !mainPrefs.isFirstPaymentTracked.get() && System.currentTimeMillis() >= purchase.purchaseTime + trialMillis) {
                                    AnalyticsAPI.trackTrialConversion()
                                    mainPrefs.isFirstPaymentTracked.set(true)
                                }
                            } catch (e: Exception) {
                                ErrorLogger.e(e)
                            }
                        }
                        // Any current purchase is active, and isTrial alone picks trial or paid.
                        val state = if (purchase.isTrial) SubscriptionStatus.State.ActiveTrial else SubscriptionStatus.State.ActivePaid
                        CheckResult(true, SubscriptionStatus(state, purchase, subscriptionInfo))
                    }
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeBy { callback?.invoke(it) }
    }

    /**
     * Both paths here set isSuccess true and give a non-null status.
     */
    class CheckResult(val isSuccess: Boolean, val status: SubscriptionStatus? = null)
}
