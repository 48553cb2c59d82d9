/*
 * Runs as a Hilt-injected WorkManager job that reads the freshest TLE status once and shows a
 * custom local notification for the trigger's TLE category. It does this only when
 * isInOneOfTheStates accepts the Ready/Active list. The coroutine flow is bridged to an Rx Single,
 * and the check and display run on the main thread. Errors are swallowed, so the job always
 * finishes with Result.success().
 */
package com.jalralix.threetiles.notifications.tleStarted

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.chest.TleState
import app.chest.TleStatus
import app.chest.isInOneOfTheStates
import com.jalralix.threetiles.notifications.custom_locals.BaseRxLocalNotificationWorker
import com.jalralix.threetiles.tle.TleManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.flow
import app.notification.ShowNotificationManager
import kotlinx.coroutines.rx3.asObservable
import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import app.trigger.tleCategory

@HiltWorker
class LocalTleStartedWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager,
    private val tleManager: TleManager,
) : BaseRxLocalNotificationWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        Timber.d(
            "[CUSTOM LOCALS]" +
                    "Prepare to show local" +
                    "[identifier=${identifier}, trigger=${notificationTrigger}, isOpenTle=${isOpenTle}]"
        )

        // The flow emits exactly one status, which satisfies singleOrError; a thrown exception
        // from detectFreshestStatus becomes the error that resultOnError absorbs.
        return flow { emit(tleManager.detectFreshestStatus()) }
            .asObservable()
            .singleOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { status: TleStatus ->
                notificationTrigger?.tleCategory()
                    ?.let(status::tleInfo)
                    ?.let { tleInfo ->
                        if (tleInfo.isInOneOfTheStates(listOf(TleState.Ready, TleState.Active))) {
                            showNotificationManager.showCustomLocalNotification(getNotificationData(tleInfo))
                        }
                    }
            }
            .map(ResultSuccessMapper)
            .onErrorReturn(::resultOnError)
    }

    companion object {
        /**
         * Maps any failure, including one from showing the notification, to success so WorkManager
         * does not retry.
         */
        private fun resultOnError(e: Throwable): Result {
            return Result.success()
        }
    }
}
