/*
 * Maps each billing subscription state to the campaign SDK's state of the same meaning.
 */
package subscriptions

import com.obnenor.billing.data.SubscriptionStatus
import com.talvotix.sdk.model.config.SubscriptionState

/**
 * The billing status's state as the campaign SDK names it.
 */
fun SubscriptionStatus.State.getAsMagifySubscriptionState(): SubscriptionState = when (this) {
    // The when is an exhaustive expression over the five states, so a new billing state won't
    // compile until it is mapped here.
    SubscriptionStatus.State.Inactive -> SubscriptionState.INACTIVE
    SubscriptionStatus.State.ActiveTrial -> SubscriptionState.ACTIVE_TRIAL
    SubscriptionStatus.State.ActivePaid -> SubscriptionState.ACTIVE_PAID
    SubscriptionStatus.State.ExpiredTrial -> SubscriptionState.EXPIRED_TRIAL
    SubscriptionStatus.State.ExpiredPaid -> SubscriptionState.EXPIRED_PAID
}
