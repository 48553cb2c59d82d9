/*
 * Reduces a subscription status to its isSubscribed flag, the premium input of the visibility
 * condition.
 */
package app.banner

import com.obnenor.billing.data.SubscriptionStatus
import io.reactivex.rxjava3.functions.Function

internal object SubscriptionMapper : Function<SubscriptionStatus, Boolean> {
    override fun apply(it: SubscriptionStatus) = it.isSubscribed
}
