/*
 * Forwards LTO completions to GandalfManager on the main thread, limiting each campaign name to
 * one completion per 30 seconds.
 */
package lto2

import appscope.AppScope
import com.jalralix.threetiles.gandalf.GandalfManager
import com.talvotix.sdk.model.LtoInfo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class LtoTerminator @Inject constructor(
    private val gandalfManager: GandalfManager,
    private val appScope: AppScope,
) {
    // Storage for LTO completion timestamps
    private val lastCompletionTimes = mutableMapOf<String, Long>()
    /**
     * Makes the read and update of the unsynchronized map atomic across concurrent launches.
     */
    private val mutex = Mutex()

    /**
     * Returns at once, so the caller cannot tell whether the offer was completed or dropped.
     */
    fun completeLto(lto: LtoInfo) {
        appScope.launch(Dispatchers.Default) {
            mutex.withLock {
                val currentTimeMillis = System.currentTimeMillis()
                // For example, after a completion at 100000 ms, a call at 125000 is dropped (a gap
                // of 25000) and one at 130000 passes.
                val lastCompletionTime = lastCompletionTimes[lto.campaignName] ?: 0L

                // Complete the same campaign at most once per 30 seconds
                if (currentTimeMillis - lastCompletionTime >= 30_000) {
                    // Update timestamp
                    lastCompletionTimes[lto.campaignName] = currentTimeMillis

                    // The mutex stays held here, so other calls wait until completeOffer returns.
                    withContext(Dispatchers.Main) {
                        gandalfManager.completeOffer(lto.campaignName)
                    }
                }
            }
        }
    }

    companion object
}
