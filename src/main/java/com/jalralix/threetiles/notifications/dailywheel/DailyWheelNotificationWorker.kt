package com.jalralix.threetiles.notifications.dailywheel

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import com.jalralix.threetiles.notifications.custom_locals.BaseRxLocalNotificationWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.notification.ShowNotificationManager
import o70.a_2
import app.context.b_2
import q30.k0_2

@HiltWorker
class DailyWheelNotificationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager
) : BaseRxLocalNotificationWorker(appContext, workerParams) {

    /**
     * Errors map to Result.success(), so this work is never retried or marked failed.
     */
    override fun createWork(): k0_2<Result> {
        a_2.d("[CUSTOM LOCALS]Prepare to show local[identifier=$identifier, trigger=$notificationTrigger, isOpenTle=$isOpenTle]")
        // observeOn comes after fromCallable, so the show runs on the subscribing thread and only
        // the mapping moves to the main thread.
        return k0_2.fromCallable {
            showNotificationManager.showCustomLocalNotification(getNotificationData(null))
        }
            .observeOn(b_2.mainThread())
            .map { Result.success() }
            .onErrorReturn { Result.success() }
    }
}
