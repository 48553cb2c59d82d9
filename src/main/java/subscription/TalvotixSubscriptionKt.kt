/*
 * Maps each billing subscription status to the SDK state of the same name. The when has no else
 * branch, so any new status must be mapped before the code compiles.
 */
package subscription

import com.obnenor.billing.data.Subscription
import com.talvotix.sdk.model.config.SubscriptionState

fun Subscription.Status.getAsTalvotixSubscriptionState(): SubscriptionState {
    return when (this) {
        Subscription.Status.INACTIVE -> SubscriptionState.INACTIVE
        Subscription.Status.ACTIVE_PAID -> SubscriptionState.ACTIVE_PAID
        Subscription.Status.ACTIVE_TRIAL -> SubscriptionState.ACTIVE_TRIAL
        Subscription.Status.EXPIRED_PAID -> SubscriptionState.EXPIRED_PAID
        Subscription.Status.EXPIRED_TRIAL -> SubscriptionState.EXPIRED_TRIAL
    }
}
