/*
 * Consumes a purchase token through the Play Billing client inside withConnection's scope and
 * wraps the outcome in a GenericResult. It follows the same pattern as acknowledge: one call, then
 * up to nine paced retries with the same params. Only success or ITEM_NOT_OWNED ends the retries
 * early.
 */
package app.billing.task

import app.billing.google.BillingClientConnector
import app.billing.connection.isSuccess
import app.billing.model.GenericResult
import app.billing.connection.withConnection
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.consumePurchase
import kotlinx.coroutines.delay

/**
 * Consume a Purchase
 *
 * @param connector Our Billing Client Connector
 * @param purchaseToken the purchaseToken
 *
 * @return GenericResult
 */
suspend fun consume(
    connector: BillingClientConnector,
    purchaseToken: String
): GenericResult {
    // A missing billing client returns a failed result with a message before any consume call is
    // made.
    return withConnection(connector) { connection ->
        val billingClient = connection.billingClient
            ?: return@withConnection GenericResult(
                success = false,
                message = "Failed to connect to billing service"
            )
        val consumeParams =
            ConsumeParams
                .newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        var result = billingClient.consumePurchase(consumeParams)
        var ok =
            result.billingResult.isSuccess ||
                result.billingResult.responseCode == BillingResponseCode.ITEM_NOT_OWNED

        // Retry up to 9 times: 1s before the first two retries, 5s before the rest
        var i = 0
        while (!ok && i++ < 9) {
            // With the post-increment, i is 1 to 9: the waits are 1s for i = 1 and 2 and 5s for i
            // = 3 through 9, up to 37s in all.
            val delay: Long = if (i < 3) 1000L else 5000L
            delay(delay)
            result = billingClient.consumePurchase(consumeParams)
            ok =
                result.billingResult.isSuccess ||
                    result.billingResult.responseCode == BillingResponseCode.ITEM_NOT_OWNED
        }

        // Only the final ok flag is passed on; the last billingResult and its response code are
        // dropped.
        GenericResult(success = ok)
    }
}
