/*
 * Shows a custom local notification when WorkManager runs this job. It gets the notification data
 * from the base worker, passing no TLE info, and hands it to ShowNotificationManager. The job then
 * reports success whether or not showing the notification threw.
 */
package com.jalralix.threetiles.notifications.dailywheel

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import com.jalralix.threetiles.notifications.custom_locals.BaseRxLocalNotificationWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.notification.ShowNotificationManager
import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

@HiltWorker
class DailyWheelNotificationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager
) : BaseRxLocalNotificationWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        Timber.d("[CUSTOM LOCALS]Prepare to show local[identifier=$identifier, trigger=$notificationTrigger, isOpenTle=$isOpenTle]")
        // The callable runs on whatever thread subscribes to the Single, and observeOn moves only
        // the result mapping to the main thread. Mapping errors to success keeps WorkManager from
        // retrying the job.
        return Single.fromCallable {
            showNotificationManager.showCustomLocalNotification(getNotificationData(null))
        }
            .observeOn(AndroidSchedulers.mainThread())
            .map { Result.success() }
            .onErrorReturn { Result.success() }
    }
}
