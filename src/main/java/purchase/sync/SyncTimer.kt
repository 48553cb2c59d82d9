/*
 * Counts down one minute and ignores ticks. It then syncs and restarts whichever timer the manager
 * currently holds, so the sync repeats every minute.
 */
package purchase.sync

import android.os.CountDownTimer

internal class SyncTimer(
    private val owner: PurchaseSyncManager
) : CountDownTimer( 60_000L, 1_000L ) {

    override fun onTick(
        millisUntilFinished: Long
    ) {}

    override fun onFinish() {
        this.owner.syncPurchases()
        this.owner.syncTimer?.apply {
            this.cancel()
            this.start()
        }
    }
}
