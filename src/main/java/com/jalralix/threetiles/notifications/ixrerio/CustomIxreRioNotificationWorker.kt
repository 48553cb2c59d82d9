/*
 * Shows the next custom IxreRio local notification and advances its sequence number. createWork
 * wraps a single Unit emission in a Flow so that a suspending block runs once on the main thread.
 * That block reads the current order, puts it in the notification bundle, shows the notification,
 * increments the order and checks whether the gift is ready. The job reports success even if any
 * step fails.
 */
package com.jalralix.threetiles.notifications.ixrerio

import android.content.Context
import android.os.Bundle
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import com.jalralix.threetiles.notifications.custom_locals.BaseRxLocalNotificationWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import ixrerio.IxreRioManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.onEach
import app.notification.ShowNotificationManager
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.asObservable
import timber.log.Timber
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@HiltWorker
class CustomIxreRioNotificationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val ixreRioManager: IxreRioManager,
    private val showNotificationManager: ShowNotificationManager
) : BaseRxLocalNotificationWorker(appContext, workerParams) {
    override fun createWork(): Single<Result> {
        Timber.d("[CUSTOM LOCALS]Prepare to show local[identifier=$identifier, trigger=$notificationTrigger, isOpenTle=$isOpenTle]")
        return Observable.just(Unit)
            .asFlow()
            .onEach {
                // All steps run in this one main-thread block, so the read, the show and the
                // increment always happen in this order.
                withContext(Dispatchers.Main) {
                    val ixreRioNotificationOrder = ixreRioManager.getIxreRioNotificationOrder()
                    val data = getNotificationData(null).copy(
                        params = Bundle().apply { putInt("DAILY_GIFT_NOTIFICATION_ORDER", ixreRioNotificationOrder) }
                    )
                    showNotificationManager.showCustomLocalNotification(data)
                    // The order is incremented only after the notification is shown, so a throw
                    // while showing leaves it unchanged. For example, if the order is 3, this
                    // notification carries 3 and the manager is then asked to advance it.
                    ixreRioManager.incIxreRioNotificationOrder()
                    ixreRioManager.checkIsGiftReady()
                }
            }
            .asObservable()
            .single(Unit)
            .map { Result.success() }
            .onErrorReturn { Result.success() }
    }
}
