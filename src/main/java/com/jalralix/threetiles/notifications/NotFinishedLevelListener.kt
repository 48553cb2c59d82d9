/*
 * Receives a Level and, only when its id equals the level the player last left unfinished,
 * schedules the LEVEL_NOT_FINISHED reminder five minutes ahead under request code 100 through the
 * manager's scheduler.
 */
package com.jalralix.threetiles.notifications

import io.reactivex.rxjava3.functions.Consumer
import tiles.game.core.levels.model.Level
import tiles.game.core.notifications.NotificationType
import timber.log.Timber

class NotFinishedLevelListener(
    private val lastTouchedLevel: String,
    private val manager: LocalNotificationsManager
) : Consumer<Level> {
    override fun accept(level: Level) {
        if (level.id == lastTouchedLevel) {
            val scheduler = manager.notificationScheduler
            val time = scheduler.notificationTimes.getTimeFromNow(minutes = 5)
            Timber.d("scheduleNotFinishedLevelNotification for time $time")
            scheduler.schedule(scheduler.createPendingIntent(100, NotificationType.LEVEL_NOT_FINISHED), time)
        }
    }
}
