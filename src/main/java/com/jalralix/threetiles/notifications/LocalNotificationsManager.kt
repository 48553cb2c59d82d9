/*
 * Schedules and clears the game's local reminder notifications as the app leaves and returns to
 * the foreground. On ON_STOP it picks reminders from tutorial state, the last touched level and
 * season progress, and hands NotificationScheduler pending intents with fixed request codes. On
 * ON_START it cancels the alarms for request codes 100 to 106 and clears all posted notifications.
 * The unfinished-level check finishes asynchronously in NotFinishedLevelListener, which reads
 * notificationScheduler back from this manager.
 */
package com.jalralix.threetiles.notifications

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.jalralix.threetiles.ads.ActivityDepended
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import tiles.game.core.levels.data.LastSeasonLevelMapper
import tiles.game.core.levels.data.LevelRepository
import tiles.game.core.notifications.NotificationManagerWrapper
import tiles.game.core.notifications.NotificationScheduler
import tiles.game.core.notifications.NotificationType
import tiles.game.core.notifications.touch.GameTouchObserver
import tiles.game.core.prefs.GeneralPrefs
import timber.log.Timber

@Singleton
class LocalNotificationsManager @Inject constructor(
    internal val notificationScheduler: NotificationScheduler,
    private val notificationWrapper: NotificationManagerWrapper,
    private val levelRepository: LevelRepository,
    private val generalPrefs: GeneralPrefs,
    private val gameTouchObserver: GameTouchObserver
) : ActivityDepended() {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackground() {
        scheduleNotifications()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForeground() {
        with(notificationScheduler) {
            // Each cancel rebuilds the pending intent with the same request code and type used
            // when scheduling, so it matches the alarm set earlier; MORNING and EVENING are
            // cancelled here even though this class never schedules them.
            alarmManager.cancel(createPendingIntent(100, NotificationType.LEVEL_NOT_FINISHED))
            alarmManager.cancel(createPendingIntent(101, NotificationType.TUTOR_NOT_FINISHED))
            alarmManager.cancel(createPendingIntent(102, NotificationType.NEXT_SEASON_CLOSE))
            alarmManager.cancel(createPendingIntent(103, NotificationType.NOT_START_PLAYING))
            alarmManager.cancel(createPendingIntent(104, NotificationType.EVENING))
            alarmManager.cancel(createPendingIntent(105, NotificationType.MORNING))
            alarmManager.cancel(createPendingIntent(106, NotificationType.WELCOME_BACK))
        }
        notificationWrapper.notificationManager.cancelAll()
    }

    private fun scheduleNotifications() {
        // Only one of the tutorial, unfinished-level or not-started reminders is chosen per
        // background event; the next-season and welcome-back steps below run in every case.
        if (!generalPrefs.isTutorialPassed.get()) {
            val time = notificationScheduler.notificationTimes.getTimeFromNow(minutes = 5)
            Timber.d("scheduleNotFinishedTutorNotification for time $time")
            notificationScheduler.schedule(
                notificationScheduler.createPendingIntent(101, NotificationType.TUTOR_NOT_FINISHED), time)
        }  else {
            val lastTouchedLevel = gameTouchObserver.lastTouchedIncompleteLevelPref.get()
            // The stored level id must be non-empty and equal the level touched in this session;
            // otherwise the one-day reminder is used instead.
            if (lastTouchedLevel.isNotEmpty() && lastTouchedLevel == gameTouchObserver.currentTouchedLevel) {
                // Only the first emitted last available level is checked, and the listener
                // schedules the reminder only if that level is still the touched one.
                levelRepository
                    .getLastAvailableLevel()
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NotFinishedLevelListener(lastTouchedLevel, this))
            } else {
                val time = notificationScheduler.notificationTimes.getTimeFromNow(days = 1)
                Timber.d("scheduleNotStartPlayingNotification for time $time")
                notificationScheduler.schedule(
                    notificationScheduler.createPendingIntent(103, NotificationType.NOT_START_PLAYING), time)
            }
        }
        // number of levels left until the next season opens; Int.MAX_VALUE when there is none
        levelRepository.getLastAvailableLevel()
            .flatMap(LastSeasonLevelMapper(levelRepository))
            .subscribeOn(Schedulers.io())
            .first(Int.MAX_VALUE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {levelsToNextSeason->
                if (levelsToNextSeason <= 5) {
                    // Reached for 5 or fewer levels left: 3 schedules the reminder, while 6, or
                    // the Int.MAX_VALUE that first supplies for an empty stream, goes to
                    // cancelNextSeasonClose.
                    val time = notificationScheduler.notificationTimes.getTimeAtHour(20, 3)
                    Timber.d("scheduleNextSeasonCloseNotification for time $time")
                    notificationScheduler.schedule(
                        notificationScheduler.createPendingIntent(102, NotificationType.NEXT_SEASON_CLOSE), time)
                } else {
                    notificationScheduler.cancelNextSeasonClose()
                }
            }

        // Cancelling first and rescheduling 48 hours out restarts the welcome-back timer from the
        // latest time the app went to the background.
        notificationScheduler.cancelWelcomeBack()
        val time = notificationScheduler.notificationTimes.getTimeFromNow(hours = 48)
        Timber.d("scheduleWelcomeBackNotification for time $time")
        notificationScheduler.schedule(
            notificationScheduler.createPendingIntent(106, NotificationType.WELCOME_BACK), time)
    }
}
