package app.billing.google

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.StandInBillingClient

/**
 * Set to true, the [STAND_IN_PROPERTY] system property has the store's stand-in answer in place of the
 * library's client, such as in runs and tests on a host with no store.
 */
const val STAND_IN_PROPERTY = "app.billing.standin"

internal fun startConnectionCoroutine(connector: BillingClientConnector) {
    val oneTimeSupport = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
    val client = if (System.getProperty(STAND_IN_PROPERTY).toBoolean()) StandInBillingClient(connector)
    else BillingClient.newBuilder(connector.context)
        .setListener(connector)
        .enablePendingPurchases(oneTimeSupport)
        .build()
    // Stored before connecting, so the connector already holds this client when its connection
    // callbacks run.
    connector.billingClient = client
    client.startConnection(connector)
}
