/*
 * Queues a download of a URI with the system DownloadManager and a completion notification. The
 * outcome goes to an optional callback on the UI thread. If nothing is queued, false is reported
 * at once; otherwise a receiver waits for that download's completion broadcast.
 */
package adaptive.render

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import color.util.ContextUtils
import color.util.ResultCallback
import scheduler.UiThreadScheduler

class Downloader {

    fun enqueue(
        context: Context,
        uri: Uri,
        callback: ResultCallback<Boolean, *>?
    ) {
        val applicationContext = context.applicationContext

        // A null manager and a thrown exception both end as -1.
        val downloadId = try {
            val manager = ContextUtils.getDownloadManager(applicationContext)

            manager?.enqueue(
                DownloadManager.Request(uri)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            ) ?: -1L
        } catch (e: Exception) {
            logThrowable(e)

            -1L
        }

        // -1 means the download was never queued.
        if (downloadId == -1L) {
            UiThreadScheduler.onUiThreadWithArgSafely(false, callback)
        } else {
            // The receiver unregisters itself on the completion broadcast for its download, then
            // reports true on the UI thread.
            val receiver = object : BroadcastReceiver() {

                override fun onReceive(context: Context, intent: Intent) {
                    // Completion broadcasts for other downloads are ignored, and a missing extra
                    // yields -1, which never equals a queued id.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) {
                        return
                    }

                    context.unregisterReceiver(this)

                    UiThreadScheduler.onUiThreadWithArgSafely(true, callback)
                }

            }

            // The receiver is registered against the application context and listens only for
            // download-complete actions.
            ContextUtils.registerBroadcastReceiver(
                receiver,
                applicationContext,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
        }
    }
}
