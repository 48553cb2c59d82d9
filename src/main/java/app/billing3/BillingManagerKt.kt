/*
 * Extensions that turn micro-unit prices into doubles, count paid and trial states as subscribed,
 * and load one product by suspending.
 */
package app.billing3

import app.billing.model.Product2
import com.obnenor.billing.data.SubscriptionStatus.State

/**
 * E.g. 1990000 becomes 1.99.
 */
fun Long.getMicrosAsDouble() = this / 1000000.0

fun Product2.getPriceAsDouble() = this.priceMicros.getMicrosAsDouble()

fun State.isSubscribed(): Boolean =
    this == State.ActivePaid || this == State.ActiveTrial

suspend fun BillingManager.loadProductAndSuspend(
    productId: String,
    isSubscription: Boolean,
): Product2? = loadProductsAndSuspend(
    listOf(productId), isSubscription
).firstOrNull()
