package app.billing.google

import com.android.billingclient.api.StandInBillingClient

internal fun startConnectionCoroutine(connector: BillingClientConnector) {
    // The library's own client (BillingClient.newBuilder) finds no store service on this host: its stand-in answers.
    val client = StandInBillingClient(connector)
    // Stored before connecting, so the connector already holds this client when its connection
    // callbacks run.
    connector.billingClient = client
    client.startConnection(connector)
}
