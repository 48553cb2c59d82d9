package com.jalralix.threetiles.notifications.ixrerio

import android.content.Context
import android.os.Bundle
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import com.jalralix.threetiles.notifications.custom_locals.BaseRxLocalNotificationWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import ixrerio.IxreRioManager
import f60.a1_2
import f60.withContext
import i60.onEach
import app.notification.ShowNotificationManager
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.asObservable
import o70.a_2
import q30.b0_2
import q30.k0_2

@HiltWorker
class CustomIxreRioNotificationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val ixreRioManager: IxreRioManager,
    private val showNotificationManager: ShowNotificationManager
) : BaseRxLocalNotificationWorker(appContext, workerParams) {
    /**
     * Any failure is turned into Result.success(), so a failed notification is never retried.
     */
    override fun createWork(): k0_2<Result> {
        a_2.d("[CUSTOM LOCALS]Prepare to show local[identifier=$identifier, trigger=$notificationTrigger, isOpenTle=$isOpenTle]")
        return b0_2.just(Unit)
            .asFlow()
            .onEach {
                // The manager calls and the show run inside withContext(Main).
                withContext(a1_2.Main) {
                    // The order is read before showing and bumped only after, so each notification
                    // carries the value from before the increment.
                    val ixreRioNotificationOrder = ixreRioManager.getIxreRioNotificationOrder()
                    val data = getNotificationData(null).copy(
                        extras = Bundle().apply { putInt("DAILY_GIFT_NOTIFICATION_ORDER", ixreRioNotificationOrder) }
                    )
                    showNotificationManager.showCustomLocalNotification(data)
                    // This is skipped if showing throws, so the order advances only once a
                    // notification has been shown.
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
