/*
 * Counts the users of one billing client by the listeners passed to connect, and reports the
 * client's setup and disconnect events to all of them. A user holds the client from connect until
 * disconnect. keepConnection and a purchase interceptor also hold it, as shouldReset shows.
 * Releasing and purchase updates are handed off to the package's coroutine helpers.
 */
package app.billing.google

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Shares one billing client between the users that connect to it. The client is dropped a while
 * after the last user disconnects, unless the connection is kept.
 */
class BillingClientConnector(val context: Context) : PurchasesUpdatedListener, BillingClientStateListener {

    interface BillingConnectorListener {
        fun onConnected(billingClient: BillingClient)
        fun onConnectionInterrupted()
        fun onNotConnected(responseCode: Int)
    }

    interface PurchaseResultInterceptor {
        fun isResultOfPurchaseFlow(responseCode: Int, purchases: List<Purchase>?): Boolean
        fun onPurchaseFlowResult(result: BillingResult, purchases: List<Purchase>?)
    }

    internal val mutex = Mutex()
    /**
     * connect starts a connection only while this is null.
     */
    internal var billingClient: BillingClient? = null
    internal var purchaseResultInterceptor: PurchaseResultInterceptor? = null
    internal val purchasesUpdateListeners = mutableListOf<PurchasesUpdatedListener>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val listeners = mutableListOf<BillingConnectorListener>()
    private var isConnected = false
    private var keepConnection = false

    fun connect(listener: BillingConnectorListener) {
        listeners += listener
        val client = billingClient
        // No client starts a connection. A connected client answers the new listener at once. A
        // client still setting up answers nothing now, and the listener hears from
        // onBillingSetupFinished.
        if (client == null) {
            startConnectionCoroutine(this)
        } else if (isConnected) {
            listener.onConnected(client)
        }
    }

    fun disconnect(listener: BillingConnectorListener) {
        listeners -= listener
        // The reset is left to scheduleResetCoroutine on the main scope rather than done here.
        scope.launch { scheduleResetCoroutine(this@BillingClientConnector) }
    }

    fun setPurchaseResultInterceptor(interceptor: PurchaseResultInterceptor?) {
        purchaseResultInterceptor = interceptor
    }

    fun addPurchasesUpdateListener(listener: PurchasesUpdatedListener) {
        purchasesUpdateListeners += listener
    }

    fun keepConnection(keep: Boolean) {
        keepConnection = keep
        // Turning keep on schedules nothing; turning it off schedules the same reset as a
        // disconnect.
        if (!keep) scope.launch { scheduleResetCoroutine(this@BillingClientConnector) }
    }

    /**
     * For example, with no listeners but an interceptor set, this stays false.
     */
    internal fun shouldReset(): Boolean = listeners.isEmpty() && !keepConnection && purchaseResultInterceptor == null

    internal fun reset() {
        // Cleared first, so connect cannot hand the old client to a new listener as connected.
        isConnected = false
        resetCoroutine(this)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        val client = billingClient
        if (result.responseCode == BillingClient.BillingResponseCode.OK && client != null) {
            isConnected = true
            // Iterates a copy, because a listener may disconnect from inside its callback, as
            // withConnection does after its block, and change the list mid-loop.
            listeners.toList().forEach { it.onConnected(client) }
        } else {
            // A non-OK code, or OK with no client, counts as failure; the reset comes before the
            // listeners hear of it.
            reset()
            listeners.toList().forEach { it.onNotConnected(result.responseCode) }
        }
    }

    override fun onBillingServiceDisconnected() {
        reset()
        listeners.toList().forEach { it.onConnectionInterrupted() }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        purchasesUpdatedCoroutine(this, result, purchases)
    }
}
