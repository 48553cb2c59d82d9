/*
 * Fetches the freshest tle status once and, on the main thread, shows a custom local notification
 * when the trigger's tle category has an Active entry. The suspend call is wrapped in a one-item
 * flow and converted to an Rx Single. ResultMapper then maps the status to success, and errors
 * also become success.
 */
package com.jalralix.threetiles.notifications.tleAlmostEnded

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import com.jalralix.threetiles.notifications.custom_locals.BaseRxLocalNotificationWorker
import com.jalralix.threetiles.tle.TleManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.asObservable
import app.notification.ShowNotificationManager
import timber.log.Timber
import app.chest.TleState
import app.trigger.tleCategory

@HiltWorker
class TleAlmostEndedWorker @AssistedInject constructor(
    @Assisted
    appContext: Context,
    @Assisted
    workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager,
    private val tleManager: TleManager,
) : BaseRxLocalNotificationWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        Timber.d("[CUSTOM LOCALS]Prepare to show local[identifier=$identifier, trigger=$notificationTrigger, isOpenTle=$isOpenTle]")
        // The flow emits exactly one value, so singleOrError yields that status; an exception from
        // detectFreshestStatus becomes an error that onErrorReturn turns into success.
        return flow { emit(tleManager.detectFreshestStatus()) }
            .asObservable()
            .singleOrError()
            .observeOn(mainThread())
            .doOnSuccess { tleStatus ->
                notificationTrigger?.tleCategory()?.let { tleCategory ->
                    val tleInfo = tleStatus.tleInfo(tleCategory)
                    // A missing entry or any state other than Active skips the notification, and
                    // the worker still succeeds.
                    if (tleInfo?.state == TleState.Active) {
                        showNotificationManager.showCustomLocalNotification(
                            getNotificationData(tleInfo)
                        )
                    }
                }
            }
            .map(ResultMapper)
            .onErrorReturn { Result.success() }
    }
}
