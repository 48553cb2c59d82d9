package app.billing.google

/**
 * Ends the connection of the current billing client and drops it.
 */
internal fun resetCoroutine(connector:BillingClientConnector) {
    connector.billingClient?.endConnection()
    // Dropping the reference leaves the connector with no client to reuse.
    connector.billingClient = null
}
