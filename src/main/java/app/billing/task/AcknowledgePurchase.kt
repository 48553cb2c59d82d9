/*
 * Acknowledges a purchase token through the Play Billing client inside withConnection's scope. It
 * returns true once an attempt succeeds or ends with an item-state code that counts as final. A
 * failing first call is retried up to nine more times with the same params.
 */
package app.billing.task

import app.billing.google.BillingClientConnector
import app.billing.connection.isSuccess
import app.billing.connection.withConnection
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.acknowledgePurchase
import kotlinx.coroutines.delay

/**
 * Acknowledge-a-purchase
 *
 * @param connector Our Billing Client Connector Object
 * @param purchaseToken The purchaseToken
 *
 * @return Boolean -- true means success
 */
suspend fun acknowledge(
    connector: BillingClientConnector,
    purchaseToken: String
): Boolean {
    return withConnection(connector) { connection ->
        val billingClient = connection.billingClient ?: return@withConnection false
        val params =
            AcknowledgePurchaseParams
                .newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        var result = billingClient.acknowledgePurchase(params)
        // ITEM_NOT_OWNED, ITEM_ALREADY_OWNED and ITEM_UNAVAILABLE count as done, so they stop the
        // retries just as success does.
        var ok =
            result.isSuccess ||
                result.responseCode == BillingResponseCode.ITEM_NOT_OWNED ||
                result.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED ||
                result.responseCode == BillingResponseCode.ITEM_UNAVAILABLE

        // Retry up to 9 times: 1s before the first two retries, 5s before the rest
        var i = 0
        while (!ok && i++ < 9) {
            // Because i is post-incremented in the loop test, it runs from 1 to 9 here: two 1s
            // waits, then seven 5s waits, so at most 37s pass before the last call.
            val delay: Long = if (i < 3) 1000L else 5000L
            delay(delay)
            result = billingClient.acknowledgePurchase(params)
            ok =
                result.isSuccess ||
                    result.responseCode == BillingResponseCode.ITEM_NOT_OWNED ||
                    result.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED ||
                    result.responseCode == BillingResponseCode.ITEM_UNAVAILABLE
        }

        ok
    }
}
