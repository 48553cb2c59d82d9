/*
 * Reports a subscription activation, or its disabling when enabled is false, through the owner's
 * gandalf. The request's purchase-flow flag decides between a direct report and an external one;
 * both send the same subscription id, currency, order id and purchase token. Invoking it requires
 * a TalvotixSdk argument and always returns Unit.
 */
package app.campaign.promo

import app.billing2.SubscriptionTrackingRequest
import app.fn.UnaryFunction
import sdk.facade.TalvotixSdk

class SubscriptionActivationAction(
    private val flow: SubscriptionTrackingRequest,
    private val owner: TalvotixTracker,
    private val enabled: Boolean,
    private val subscriptionId: String,
    private val price: Double,
    private val currency: String,
    private val orderId: String,
    private val purchaseToken: String,
) : UnaryFunction<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The receiver is only type-checked; tracking goes through the owner's gandalf.
        p1 as TalvotixSdk
        // The purchase flow sends the price as a double; any other flow goes through the external
        // report.
        if (flow.isPurchaseFlow) {
            owner.gandalfProvider.gandalf.trackSubscriptionActivation(
                enabled,
                subscriptionId,
                price,
                currency,
                orderId,
                purchaseToken
            )
        } else {
            // The external report takes the price as a string built with toString, so 9.0 is sent
            // as "9.0".
            owner.gandalfProvider.gandalf.trackExternalSubscriptionActivation(
                enabled,
                subscriptionId,
                price.toString(),
                currency,
                orderId,
                purchaseToken
            )
        }
        return Unit
    }
}
