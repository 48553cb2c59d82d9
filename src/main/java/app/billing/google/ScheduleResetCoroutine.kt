/*
 * Waits two seconds, then under the connector's mutex resets only if shouldReset still holds.
 */
package app.billing.google

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

internal suspend fun scheduleResetCoroutine(connector: BillingClientConnector) {
    delay(2000L)

    connector.mutex.withLock {
        if (connector.shouldReset())
            connector.reset()
    }
}
