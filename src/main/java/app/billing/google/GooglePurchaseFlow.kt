/*
 * Runs one Google Play purchase at a time. purchase stores the params, the callback and a weak
 * activity reference, then asks the connector to connect. onConnected queries product details,
 * builds the flow parameters on the main dispatcher, registers this object as result interceptor
 * and launches the billing flow. The connector passes results accepted by isResultOfPurchaseFlow
 * to onPurchaseFlowResult, which keeps purchased items, verifies their signatures, reports one
 * result and acknowledges them in the background. Each ending path reports through the callback
 * and then calls reset, which clears all per-flow fields.
 */
package app.billing.google

import android.app.Activity
import android.os.SystemClock
import app.billing.model.ProductPurchaseResult
import app.billing.model.ProductType2
import app.billing.model.PurchaseError
import app.billing.connection.isSubscription
import app.billing.connection.isSuccess
import app.billing.connection.queryProductDetails
import app.billing.task.acknowledge
import app.billing.task.convertToExternalPurchase
import app.billing2.PurchaseVerifier
import app.lambdas.BillingConfig
import app.lambdas.PurchaseFlowParams
import billing.HistoryStorage
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.obnenor.billing.data.SubscriptionInfo
import com.obnenor.billing.google.BillingResultException
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class GooglePurchaseFlow(
    private val config: BillingConfig,
    private val billingClientConnector: BillingClientConnector,
    private val scope: CoroutineScope,
    private val historyStorage: HistoryStorage,
) : BillingClientConnector.BillingConnectorListener, BillingClientConnector.PurchaseResultInterceptor {

    /**
     * Non-null while a flow is in progress; it drives the debounce in purchase and the product
     * match in isResultOfPurchaseFlow.
     */
    private var currentParams: PurchaseFlowParams? = null
    /**
     * Pricing info captured while building flow parameters and reused on success, where the
     * matching purchase token is copied in.
     */
    private var subscriptionInfo: SubscriptionInfo? = null

    // Time of the last accepted purchase call, used for debouncing
    private var lastPurchaseTime: Long = 0L

    /**
     * Set to null right after it fires, so any later path of the same flow reports nothing.
     */
    private var callback: ((ProductPurchaseResult) -> Unit)? = null
    /**
     * Held weakly so a pending flow does not keep the activity alive, which means it can be gone
     * by the time onConnected runs.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Queries the single product and builds parameters for exactly that one product. It throws
     * BillingResultException when the product is missing or when a subscription has no offer
     * token.
     */
    private suspend fun buildBillingFlowParams(billingClient: BillingClient, params: PurchaseFlowParams): BillingFlowParams {
        val builder = BillingFlowParams.newBuilder()

        // Stop before and after the product query if the coroutine was cancelled
        coroutineContext.ensureActive()
        val result = queryProductDetails(billingClient, params.productId, params.productType)
        val skuDetail = result.productDetailsList?.firstOrNull()
        coroutineContext.ensureActive()

        // No details means the query failed or the product is unknown; the query's BillingResult
        // travels in the exception and is mapped by reportResponseError.
        if (skuDetail == null) {
            throw BillingResultException(result.billingResult)
        }

        // Stored as a side effect; the extension returns null for products without subscription
        // offers.
        subscriptionInfo = skuDetail.extractRawSubscriptionInfo(historyStorage)

        val skuParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(skuDetail)
        if (params.productType.isSubscription()) {
            // Uses the first offer. With no offer, the exception carries no BillingResult, and
            // onConnected reports that as Unknown.
            val tokens = skuDetail.subscriptionOfferDetails?.firstOrNull()?.offerToken
                ?: throw BillingResultException()
            skuParams.setOfferToken(tokens)
        }
        builder.setProductDetailsParamsList(listOf(skuParams.build()))
        builder.setIsOfferPersonalized(true)

        return builder.build()
    }

    // Falls back to the stored activity when none is given; a missing or destroyed activity is invalid
    private fun isActivityInvalid(activity: Activity?): Boolean {
        // A passed activity takes precedence; the weak reference is read only when it is null.
        val actualActivity = activity ?: activityRef?.get()
        return actualActivity == null || actualActivity.isDestroyed
    }

    private fun reset() {
        // Unregisters both roles from the connector, then clears every per-flow field; callers
        // invoke it after delivering a result.
        billingClientConnector.disconnect(this)
        billingClientConnector.setPurchaseResultInterceptor(null)

        activityRef = null
        callback = null
        currentParams = null
        subscriptionInfo = null
    }

    private fun reportResponseError(responseCode: Int, isExternalError: Boolean) {
        // Example: USER_CANCELED maps to CanceledByUser, and both SERVICE_UNAVAILABLE and
        // BILLING_UNAVAILABLE map to BillingNotSupported. Any other code, OK included, maps to
        // Unknown.
        val error = when (responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> PurchaseError.CanceledByUser
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> PurchaseError.BillingNotSupported
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> PurchaseError.AlreadyPurchased
            else -> PurchaseError.Unknown
        }
        deliverResult(error, isExternalError)
    }

    private fun deliverResult(error: PurchaseError, isExternalError: Boolean) {
        // Failure results carry the current productId, or an empty string when no flow is active;
        // isExternalError becomes isInvisibleError.
        callback?.invoke(
            ProductPurchaseResult(
                success = false,
                productId = currentParams?.productId ?: "",
                error = error,
                isInvisibleError = isExternalError,
            )
        )
        callback = null
    }

    // An OK response only belongs to the flow if a purchase contains the targeted productId.
    override fun isResultOfPurchaseFlow(responseCode: Int, purchases: List<Purchase>?): Boolean {
        // With no flow in progress, no result is claimed.
        val currentProductId = currentParams?.productId ?: return false

        // While a flow is active, any non-OK code counts as its outcome; only OK results are
        // checked by product.
        if (responseCode != BillingClient.BillingResponseCode.OK) return true

        // Example: with target "pro", one purchase with products ["basic","pro"] returns true,
        // while OK with null or empty purchases returns false.
        if (!purchases.isNullOrEmpty()) {
            for (purchase in purchases) {
                for (productId in purchase.products) {
                    if (productId == currentProductId) {
                        return true
                    }
                }
            }
        }
        return false
    }

    // region Connector's callbacks

    override fun onConnected(billingClient: BillingClient) {
        val params = currentParams
        val activity = activityRef?.get()

        // Checks the state stored by purchase before any query work starts.
        if (activity == null || activity.isDestroyed || params == null) {
            deliverResult(PurchaseError.Unknown, isExternalError = true)
            reset()
            return
        }

        // Main.immediate runs at once when already on the main thread, and launchBillingFlow is
        // called on this dispatcher with the activity.
        scope.launch(Dispatchers.Main.immediate) {
            val flowParams = try {
                buildBillingFlowParams(billingClient, params)
            } catch (error: BillingResultException) {
                // A null billingResult comes from the missing offer token case.
                if (error.billingResult == null) {
                    deliverResult(PurchaseError.Unknown, isExternalError = true)
                } else {
                    reportResponseError(error.billingResult.responseCode, isExternalError = true)
                }
                reset()
                return@launch
            }

            // The activity is read again after the suspending query, because it may have been
            // destroyed meanwhile.
            val freshActivity = activityRef?.get()
            if (freshActivity == null || isActivityInvalid(freshActivity)) {
                deliverResult(PurchaseError.Unknown, isExternalError = true)
                reset()
                return@launch
            }

            // If the scope was cancelled during the query, this throws before the interceptor is
            // registered or the flow is launched.
            ensureActive() // No launching if the scope is cancelled
            // Registered before launching so the connector can route this flow's result back here.
            billingClientConnector.setPurchaseResultInterceptor(this@GooglePurchaseFlow)
            billingClient.launchBillingFlow(freshActivity, flowParams)
            
            // Cleared only after the billing flow was launched
            activityRef = null
        }
    }

    /**
     * The connection was lost before a result arrived, so Unknown is reported as an external error
     * and the flow ends.
     */
    override fun onConnectionInterrupted() {
        deliverResult(PurchaseError.Unknown, isExternalError = true)
        reset()
    }

    /**
     * The connector's failure code goes through the same mapping as purchase results.
     */
    override fun onNotConnected(responseCode: Int) {
        reportResponseError(responseCode, isExternalError = true)
        reset()
    }

    override fun onPurchaseFlowResult(result: BillingResult, purchases: List<Purchase>?) {
        if (result.isSuccess) {
            // An OK result with no purchases maps to Unknown through reportResponseError.
            if (purchases.isNullOrEmpty()) {
                reportResponseError(result.responseCode, isExternalError = false)
            } else {
                // Purchases in any other state, such as pending, are dropped; if none remain, the
                // flow reports SlowCard.
                val completedPurchases = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                if (completedPurchases.isEmpty()) {
                    deliverResult(PurchaseError.SlowCard, isExternalError = true)
                } else {
                    // Each purchase's original JSON and signature are checked against the
                    // configured license key, and failing ones are dropped; if none pass, the flow
                    // reports Hacked.
                    val verifiedPurchases = completedPurchases.filter {
                        PurchaseVerifier.verifyPurchase(
                            productIdList = it.products,
                            base64PublicKey = config.licenseKey,
                            signedData = it.originalJson,
                            signature = it.signature,
                            signatureAlgorithm = "SHA1withRSA",
                        )
                    }
                    if (verifiedPurchases.isEmpty()) {
                        deliverResult(PurchaseError.Hacked, isExternalError = true)
                    } else {
                        // Falls back to Consumable when no params are set.
                        val productType = currentParams?.productType ?: ProductType2.Consumable

                        // Copy subscriptionInfo with the purchase token belonging to the current product
                        val currentSubscriptionInfo = if (productType.isSubscription()) {
                            val targetProductId = currentParams?.productId ?: ""
                            // Example: with target "pro" and verified purchases [basic, pro], the
                            // token of the second is picked; with no match, the stored info keeps
                            // its empty token.
                            val matchedToken = verifiedPurchases.firstOrNull { targetProductId in it.products }?.purchaseToken
                            if (matchedToken != null) {
                                subscriptionInfo?.copy(purchaseToken = matchedToken)
                            } else {
                                subscriptionInfo
                            }
                        } else null

                        // The success result lists every verified purchase, not only the targeted
                        // one.
                        callback?.invoke(
                            ProductPurchaseResult(
                                success = true,
                                productId = currentParams?.productId!!,
                                purchases = verifiedPurchases.map {
                                    it.convertToExternalPurchase(config, productType, currentSubscriptionInfo)
                                },
                                subscriptionInfo = currentSubscriptionInfo,
                            )
                        )
                        callback = null
                    }

                    // Acknowledge the verified purchases one after another in the background
                    scope.launch {
                        // Runs whether or not verification passed, and does nothing for an empty
                        // verified list. Purchases are acknowledged one at a time, and the
                        // callback does not wait for them.
                        verifiedPurchases.forEach { purchase ->
                            val purchaseToken = purchase.purchaseToken
                            acknowledge(billingClientConnector, purchaseToken)
                        }
                    }
                }
            }
        } else {
            // Non-OK results are reported as visible errors, with isExternalError false.
            reportResponseError(result.responseCode, isExternalError = false)
        }
        // Every result, success or failure, ends the flow here.
        reset()
    }

    // endregion

    // region Public API

    fun purchase(activity: Activity, params: PurchaseFlowParams, callback: (ProductPurchaseResult) -> Unit) {
        // Ignore repeated calls within 5 seconds while a purchase is in progress
        val currentTime = SystemClock.elapsedRealtime()
        // Example: an accepted call at 1000 ms and a second call at 3500 ms while a flow is active
        // differ by 2500 ms, below 5000, so the second is dropped. A call at 7000 ms would replace
        // the active flow's state.
        if (currentParams != null && currentTime - lastPurchaseTime < 5000L) {
            return
        }
        lastPurchaseTime = currentTime

        currentParams = params
        callback.let { this.callback = it }
        activityRef = WeakReference(activity)
        // The flow continues in onConnected or in the connector's failure callbacks.
        billingClientConnector.connect(this)
    }

    // endregion
}
