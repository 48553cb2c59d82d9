/*
 * Reminds the player of an unfinished level, at most once per level id. The level comes from
 * LevelRepository's dao, subscribed on the io scheduler and handled on the main thread. Its id is
 * compared with the id held by the Core-scoped preference in GamePrefs. When they differ, one of
 * two random texts is shown and the new id is stored. Any error in the chain still ends in
 * success, so WorkManager marks the work as succeeded instead of retrying it.
 */
package com.jalralix.threetiles.notifications.levelNotFinished

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import scope.PrefScope
import app.data.LevelRepository
import app.prefs.GamePrefs as GeneralPrefs
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.random.Random
import notification.NotificationContent
import app.notification.ShowNotificationManager
import tile.master.connect.matching.game.R

@HiltWorker
class LevelNotFinishedWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager,
    private val levelRepository: LevelRepository,
    private val generalPrefs: GeneralPrefs
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        return levelRepository.dao.observeLevels()
            .subscribeOn(Schedulers.io())
            .singleOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { level ->
                val pref = generalPrefs.preference(PrefScope.Core)
                // Notify only once per unfinished level
                if (level.levelId != pref.get()) {
                    val context = showNotificationManager.app
                    // nextInt(2) returns 0 or 1 with equal chance: 0 picks the level_1 strings and
                    // 1 the level_2 strings. Both share the play button string and carry no
                    // extras.
                    val content = if (Random.nextInt(2) == 0) {
                        NotificationContent(
                            context.getString(R.string.tiles_notification_not_finished_level_1_title),
                            context.getString(R.string.tiles_notification_not_finished_level_1_subtitle),
                            context.getString(R.string.tiles_notification_play_button),
                            null
                        )
                    } else {
                        NotificationContent(
                            context.getString(R.string.tiles_notification_not_finished_level_2_title),
                            context.getString(R.string.tiles_notification_not_finished_level_2_subtitle),
                            context.getString(R.string.tiles_notification_play_button),
                            null
                        )
                    }
                    showNotificationManager.show(content, 1)
                    // The id is stored only after show returns. If show throws, the old id stays
                    // and the work still reports success, so a later run can remind about this
                    // level again.
                    pref.set(level.levelId)
                }
            }
            .map { Result.success() }
            .onErrorReturn { Result.success() }
    }
}
