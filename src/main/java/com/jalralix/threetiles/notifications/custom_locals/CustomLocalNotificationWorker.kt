/*
 * Shows one custom local notification when WorkManager runs this worker. It fetches the freshest
 * TLE status once, then moves to the main thread and decides from the open type and trigger
 * whether to show anything. The result is always Result.success(), whether the notification was
 * shown, skipped or failed.
 */
package com.jalralix.threetiles.notifications.custom_locals

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import app.chest.TleState
import app.notification.ShowNotificationManager
import app.trigger.tleCategory
import com.jalralix.threetiles.tle.TleManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.asObservable
import timber.log.Timber

@HiltWorker
class CustomLocalNotificationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager,
    private val tleManager: TleManager
) : BaseRxLocalNotificationWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        Timber.d(
            "[CUSTOM LOCALS]Prepare to show local[identifier=$identifier, trigger=$notificationTrigger, isOpenTle=${isOpenTle}]"
        )
        // The suspend call is wrapped in a one-item flow and turned into a Single. An exception
        // from it, or from the show call in doOnSuccess, reaches onErrorReturn and still reports
        // success, so the work is not retried.
        return flow { emit(tleManager.detectFreshestStatus()) }
            .asObservable()
            .take(1)
            .singleOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { tleStatus ->
                val category = this.notificationTrigger?.tleCategory()
                val tleInfo = category?.let { tleStatus.tleInfo(it) }

                // Open-TLE notifications depend on the TLE's state. If tleInfo is null or not
                // Active, nothing is shown and the work still succeeds.
                if (isOpenTle) {
                    if (tleInfo?.state == TleState.Active) {
                        // Custom Local реагирует только на открытие одной из активных Tle.
                        showNotificationManager.showCustomLocalNotification(
                            getNotificationData(tleInfo)
                        )
                    }
                } else {
                    // Non-open types are shown without any TLE lookup result, so params stay null.
                    showNotificationManager.showCustomLocalNotification(
                        getNotificationData(null)
                    )
                }
            }
            .map { Result.success() }
            .onErrorReturn { Result.success() }
    }

}
