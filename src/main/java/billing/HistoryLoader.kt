/*
 * Loads the user's subscription purchases from Google Play Billing and saves them to
 * HistoryStorage, retrying until a query succeeds. A load starts at construction or at session
 * start, but only when the last save is more than 300_000 ms (five minutes) old. Each load runs on
 * Dispatchers.IO in the given scope and is tracked in loadJob so onSessionEnd can cancel it. The
 * mutex keeps loads from overlapping.
 */
package billing

import app.billing.connection.isSuccess
import app.billing.connection.withConnection
import app.billing.google.BillingClientConnector
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class HistoryLoader(
    private val billingClientConnector: BillingClientConnector,
    private val historyStorage:
    HistoryStorage,
    private val scope: CoroutineScope
) {
    /**
     * Held for a whole load, retries included, so two launched loads never query or write history
     * at the same time.
     */
    private val mutex = Mutex()
    private var loadJob: Job? = null

    init {
        // A storage that was never saved has lastSaveTime 0, so the difference is the current time
        // and a load always starts.
        if (System.currentTimeMillis() - historyStorage.lastSaveTime > 300_000) {
            loadJob?.cancel()
            loadJob = scope.launch(Dispatchers.IO) { loadHistory() }
        }
    }

    private suspend fun loadHistory() {
        mutex.withLock {
            var fails = 0
            // The loop ends only on a successful query or when the job is cancelled, because delay
            // is a cancellable suspension point.
            while (true) {
                val result = loadPurchases()
                val responseCode = result?.billingResult
                // A null result, a null billing result or a non-success code all count as a
                // failure.
                if (result != null && responseCode != null && responseCode.isSuccess) {
                    historyStorage.updateHistory(result.purchasesList)
                    return
                }
                ++fails
                // Example with saved history: the third failure waits nextAttemptDelay(3), which
                // is 60_000 ms.
                delay(nextAttemptDelay(fails))
            }
        }
    }

    /**
     * Yields null when the connection has no billingClient, and loadHistory treats that as a
     * failed attempt.
     */
    private suspend fun loadPurchases(): PurchasesResult? = withConnection(billingClientConnector) { connection ->
        val builder = connection.billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        builder
    }

    // Retry delay grows with the number of failed attempts; a storage that was never saved retries sooner.
    private fun nextAttemptDelay(attempt: Int): Long {
        return when {
            // Example with never-saved storage: attempts 1 and 2 wait 5 s, 3 to 4 wait 30 s, 5 to
            // 7 wait 60 s, and attempt 8 waits 300 s.
            historyStorage.lastSaveTime == 0L && attempt <= 2 -> 5_000L
            historyStorage.lastSaveTime == 0L && attempt <= 4 -> 30_000L
            historyStorage.lastSaveTime == 0L && attempt <= 7 -> 60_000L
            historyStorage.lastSaveTime == 0L -> 300_000L
            attempt <= 2 -> 30_000L
            attempt <= 5 -> 60_000L
            else -> 300_000L
        }
    }

    fun onSessionEnd() {
        // Clearing loadJob lets the next onSessionStart launch a fresh load.
        loadJob?.cancel()
        loadJob = null
    }

    fun onSessionStart() {
        // A finished job is never reset to null, so a new load starts only after onSessionEnd has
        // cleared loadJob.
        if (loadJob == null && System.currentTimeMillis() - historyStorage.lastSaveTime > 300_000) {
            loadJob?.cancel()
            loadJob = scope.launch(Dispatchers.IO) { loadHistory() }
        }
    }
}
