package app.billing.google

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams

internal fun startConnectionCoroutine(connector: BillingClientConnector) {
    val oneTimeSupport = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
    val client = BillingClient.newBuilder(connector.context)
        .setListener(connector)
        .enablePendingPurchases(oneTimeSupport)
        .build()
    // Stored before connecting, so the connector already holds this client when its connection
    // callbacks run.
    connector.billingClient = client
    client.startConnection(connector)
}
