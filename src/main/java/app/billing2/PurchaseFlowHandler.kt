/*
 * Serves as a mode-selected step over purchase requests that uses the owner's tracked-token
 * preferences and billing engine. One mode filters out purchases already tracked, one fills in a
 * missing subscription product, and one publishes a tracking request and marks its token. The
 * argument is cast to RequestParams unconditionally, so any other input throws.
 */
package app.billing2

import app.billing.model.ProductType2
import app.fn.UnaryFunction
import io.reactivex.Observable

internal class PurchaseFlowHandler(private val owner: PurchaseTracker, private val mode: Int) : UnaryFunction<Any?, Any?> {

    override operator fun invoke(arg: Any?): Any? {
        val requestParams = arg as PurchaseTracker.RequestParams
        when (mode) {
            // Mode 0 - keeps only purchases that are not tracked yet
            0 -> {
                val preferences = owner.isTrackedPrefs

                // Returns a Boolean; a token with no stored flag counts as untracked.
                return !preferences.getBoolean(requestParams.purchase.purchaseToken, false)
            }

            // Mode 1 - loads the subscription product when it is missing
            1 -> {
                return if (requestParams.product == null) {
                    val productStream = owner.billingEngine.getProducts(listOf(requestParams.purchase.singleProductId), ProductType2.Subscription)
                    // Mutates and re-emits the same RequestParams. The product stays null if the
                    // response holds no products.
                    productStream.map { requestParams.apply { product = it.products?.firstOrNull() } }
                } else {
                    Observable.just(requestParams)
                }
            }

            // Mode 2 - emits a tracking request once per purchase token
            else -> {
                val preferences = owner.isTrackedPrefs
                val purchaseToken = requestParams.purchase.purchaseToken
                // Repeats the mode 0 check, so a token already marked is not published again.
                if (preferences.getBoolean(purchaseToken, false)) {
                    return Unit
                }

                owner.trackingRequestSubject.onNext(SubscriptionTrackingRequest(requestParams.purchase, requestParams.product!!, requestParams.subscriptionInfo, requestParams.isPurchaseFlow))

                // The flag is written only after onNext; apply() stores it asynchronously.
                preferences.edit()
                        .putBoolean(purchaseToken, true)
                        .apply()
                return Unit
            }
        }
    }
}
