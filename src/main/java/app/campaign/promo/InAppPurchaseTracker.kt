/*
 * Reports a completed purchase of one product through the owner's gandalf, using the purchase's
 * order id and token. The kind chooses between an external in-app report and a regular one. Only
 * the regular path also signals purchaseTracked.
 */
package app.campaign.promo

import app.billing.model.Product2
import app.billing.model.Purchase2
import app.fn.UnaryFunction
import sdk.facade.TalvotixSdk

class InAppPurchaseTracker(
    private val owner: TalvotixTracker,
    private val product: Product2,
    private val purchase: Purchase2,
    private val kind: Int,
) : UnaryFunction<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The receiver is only type-checked; tracking goes through the owner's gandalf.
        p1 as TalvotixSdk
        when (kind) {
            0 -> {
                // The external report takes the price as a string, so the double is formatted with
                // toString, for example 4.99 becomes "4.99".
                owner.gandalfProvider.gandalf.trackExternalInApp(
                    product.id,
                    product.priceAsDouble.toString(),
                    product.currency,
                    purchase.orderId,
                    purchase.purchaseToken
                )
            }
            else -> {
                // The regular report passes the price as a double and is the only branch followed
                // by a purchaseTracked signal.
                owner.gandalfProvider.gandalf.trackInApp(
                    product.id,
                    product.priceAsDouble,
                    product.currency,
                    purchase.orderId,
                    purchase.purchaseToken
                )
                // Returns onNext's result rather than Unit, so callers get whatever the subject
                // yields.
                return owner.purchaseTracked.onNext(Unit)
            }
        }
        return Unit
    }
}
