/*
 * Shows and hides the rewarded-video loading dialog through the dialog manager, running both on
 * the main thread and only once an activity is attached. show cancels anything still pending and
 * posts a delayed task that opens the dialog. hide cancels pending tasks and closes the dialog, so
 * a hide that comes before the delay ends means the dialog never appears. Without an activity,
 * both calls log a warning and do nothing.
 */
package com.jalralix.threetiles.ads.rewards

import android.os.Handler
import android.os.Looper
import app.dialog.DialogType
import logging.ErrorLogger
import app.util.mainThread
import com.jalralix.threetiles.ads.ActivityDepended
import com.jalralix.threetiles.ads.rewards.loading.RvLoadingDialogFactory
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.model.RewardedProduct
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RvLoadingPopupController @Inject constructor(
    val dialogManager: DialogManager
) : ActivityDepended() {

    /**
     * Bound to the main looper, so delayed tasks run on the main thread, and
     * removeCallbacksAndMessages(null) clears everything this handler has queued.
     */
    private val delayHandler = Handler(Looper.getMainLooper())

    private fun isInitialized(): Boolean {
        return activity != null
    }

    fun hide() {
        mainThread {
            if (!isInitialized()) {
                ErrorLogger.logger.w("Can't hide splash view. Splash controller was not initialized.")
                return@mainThread
            }
            delayHandler.removeCallbacksAndMessages(null)
            dialogManager.close(DialogType.RvLoading)
        }
    }

    fun show(
        product: RewardedProduct?,
        delay: Long = 0
    ) {
        mainThread {
            if (!isInitialized()) {
                ErrorLogger.logger.w("Can't show splash view. Splash controller was not initialized.")
                return@mainThread
            }
            // Only the latest request survives: show(p, 500) followed by show(q, 0) opens a single
            // dialog, for q.
            delayHandler.removeCallbacksAndMessages(null)
            delayHandler.postDelayed(ShowDialogTask(this, product), delay)
        }
    }

    private class ShowDialogTask(
        private val controller: RvLoadingPopupController,
        private val product: RewardedProduct?
    ) : Runnable {

        override fun run() {
            controller.dialogManager.show(RvLoadingDialogFactory(product)) {
                showInFragment = true
                waitResumedActivity = true
                singleInstance = true
            }
        }

    }

}
