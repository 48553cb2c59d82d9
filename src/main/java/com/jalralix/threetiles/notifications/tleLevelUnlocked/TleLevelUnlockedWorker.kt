/*
 * Runs as a Hilt-injected WorkManager job that fetches the freshest TLE status once and shows a
 * custom local notification when the trigger's category has TLE info in the Active state. The flow
 * from detectFreshestStatus is bridged to Rx and reduced to one value. The state check and the
 * display then run on the Android main thread. Every outcome ends as Result.success(): a shown
 * notification, a skipped one, and any error.
 */
package com.jalralix.threetiles.notifications.tleLevelUnlocked

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.chest.TleState
import app.chest.TleStatus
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
class TleLevelUnlockedWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val tleManager: TleManager,
    private val showNotificationManager: ShowNotificationManager,
) : BaseRxLocalNotificationWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        Timber.d(
            "[CUSTOM LOCALS]" +
                    "Prepare to show local" +
                    "[identifier=${identifier}, trigger=${notificationTrigger}, isOpenTle=${isOpenTle}]"
        )

        // singleOrError needs exactly one emission, and this flow emits one value, so only an
        // exception from detectFreshestStatus takes the error path.
        return flow { emit(tleManager.detectFreshestStatus()) }
            .asObservable()
            .singleOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { status: TleStatus ->
                notificationTrigger?.tleCategory()?.let(status::tleInfo)?.let { tleInfo ->
                    if (tleInfo.state == TleState.Active) {
                        // Reached only when notificationTrigger is non-null, tleCategory() and
                        // tleInfo yield non-null values and the state is Active; any null in the
                        // chain skips the notification without error.
                        getNotificationData(tleInfo).also { data ->
                            showNotificationManager.showCustomLocalNotification(data)
                        }
                    }
                }
            }
            .map(ResultSuccessMapper)
            .onErrorReturn(::resultOnError)
    }

    companion object {
        /**
         * Catches every upstream failure, including one thrown while showing the notification in
         * doOnSuccess, and reports success so WorkManager neither retries the job nor marks it
         * failed.
         */
        private fun resultOnError(e: Throwable): Result {
            return Result.success()
        }
    }
}
