/*
 * Shows a custom local notification tagged with the last played game mode. createWork sends the
 * data from the overridden getNotificationData to ShowNotificationManager and reports success even
 * if that throws. The override reads the stored mode id from GamePrefs and falls back to
 * GameMode.Core when the id is unknown.
 */
package com.jalralix.threetiles.notifications.free_boosters_on_exit

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import app.chest.TleInfo
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.notifications.custom_locals.BaseRxLocalNotificationWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.notification.NotificationInfo
import app.notification.ShowNotificationManager
import app.notification.toBundle
import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.prefs.GamePrefs
import io.reactivex.rxjava3.core.Single

@HiltWorker
class FreeBoostersOnExitWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager,
    private val generalPrefs: GamePrefs,
) : BaseRxLocalNotificationWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        Timber.d("[CUSTOM LOCALS]Prepare to show local[identifier=$identifier, trigger=$notificationTrigger, isOpenTle=$isOpenTle]")
        return Single.fromCallable {
            // This call resolves to the override below, so the notification that is shown carries
            // the game-mode bundle.
            showNotificationManager.showCustomLocalNotification(getNotificationData(null))
        }
            .observeOn(AndroidSchedulers.mainThread())
            .map { Result.success() }
            .onErrorReturn { Result.success() }
    }

    override fun getNotificationData(tleInfo: TleInfo?): NotificationInfo {
        val gameMode = generalPrefs.lastPlayedGameMode.get()
        val gameModeId = gameMode
        // A stored id that matches no GameMode yields Core's bundle instead of failing, so the
        // notification still carries a mode.
        val bundle = (GameMode.findById(gameModeId) ?: GameMode.Core).toBundle()
        // Only params is replaced, and every other field keeps the value the base worker built.
        return super.getNotificationData(tleInfo).copy(params = bundle)
    }
}
