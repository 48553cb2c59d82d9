/*
 * Counts down one sync interval, then forces an upload of all pending events and restarts itself,
 * so syncing repeats until cancelled.
 */
package analytics.sync

import android.os.CountDownTimer

internal class SyncTimer(
    interval: Long,
    private val uploader: EventUploader<*>
) : CountDownTimer(interval, 1000) {

    override fun onFinish() {
        uploader.fetchTokenAndUpload(true)
        uploader.restartTimer()
    }

    override fun onTick(millisUntilFinished: Long) {

    }
}
