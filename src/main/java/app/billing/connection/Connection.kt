/*
 * Helpers for one-off billing work: withConnection holds a listener on the shared connector for as
 * long as a suspending block runs, and queryProductDetails asks the store about a single product
 * on a client the caller already has.
 */
package app.billing.connection

import app.billing.google.BillingClientConnector
import app.billing.model.ProductType2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Only the OK code counts as success; any other response code gives false.
 */
val BillingResult.isSuccess: Boolean
    get() = responseCode == BillingClient.BillingResponseCode.OK

fun ProductType2.isSubscription(): Boolean = this == ProductType2.Subscription

/**
 * Connects the connector, runs the block with it and lets the connector go again. When the
 * connection fails, the block runs with no billing client.
 */
suspend fun <T> withConnection(
    connector: BillingClientConnector,
    block: suspend (BillingClientConnector) -> T
): T {
    // Kept outside the suspension so that finally unregisters this same listener whether the block
    // returns, throws or is cancelled.
    var listener: BillingClientConnector.BillingConnectorListener? = null
    try {
        // Resumes on whichever of the three callbacks comes first; success and failure look the
        // same here, and the block gets the connector either way.
        suspendCancellableCoroutine { continuation ->
            val connectionListener = object : BillingClientConnector.BillingConnectorListener {
                override fun onConnected(billingClient: BillingClient) {
                    // The isActive check matters because the listener stays registered while the
                    // block runs, so a later callback, such as an interruption, would otherwise
                    // resume the continuation a second time and throw.
                    if (continuation.isActive) continuation.resume(Unit)
                }

                override fun onConnectionInterrupted() {
                    if (continuation.isActive) continuation.resume(Unit)
                }

                override fun onNotConnected(responseCode: Int) {
                    if (continuation.isActive) continuation.resume(Unit)
                }
            }
            listener = connectionListener
            // The listener is stored before connect, because connect may call onConnected at once
            // when the client is already connected.
            connector.connect(connectionListener)
        }
        return block(connector)
    } finally {
        listener?.let { connector.disconnect(it) }
    }
}

suspend fun queryProductDetails(
    billingClient: BillingClient,
    productId: String,
    productType: ProductType2
): ProductDetailsResult {
    // One product per query; its type is SUBS only for Subscription and INAPP for every other
    // kind.
    val product = QueryProductDetailsParams.Product.newBuilder()
        .setProductId(productId)
        .setProductType(if (productType.isSubscription()) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP)
        .build()
    val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
    // The suspending queryProductDetails extension from the billing KTX library; the result
    // carries the billing result along with the product details.
    return billingClient.queryProductDetails(params)
}
