/*
 * Builds a WorkManager job that reminds the player of an unfinished TLE level, using the same
 * chain as TleStartedWorker: i0_2, n0_2, i_2 with b_2.a(), c_2, h_2 and j. Inside c_2's lambda, it
 * picks the full or short entry and a matching PrefScope from the ARG_IS_FULL_TLE input. It then
 * compares the touch value saved at the last reminder with GameTouchObserver's latest touch. It
 * posts only when the two values differ and the entry is Active. After posting, it saves the
 * current touch value, so the pref and the observer together allow one reminder per new touch
 * value. Both Result-producing lambdas return success.
 */
package com.jalralix.threetiles.notifications.tleUnfinishedLevel

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import ar.c_2
import ar.h_2
import ar.i_2
import ar.j
import bundles.TleBundles
import com.jalralix.threetiles.notifications.tleStarted.TleStartedWorker.Companion.ARG_IS_FULL_TLE
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Single
import mq.b_2
import notification.NotificationContent
import notification.ShowNotificationManager
import app.prefs.GamePrefs as GeneralPrefs
import scope.PrefScope
import tile.master.connect.matching.game.R
import tle.TleState
import tle.TleStatus
import tlemanager.TleManager
import touch.GameTouchObserver
import zq.i0_2
import zq.n0_2

/**
 * WorkManager supplies the assisted context and parameters. The prefs, TleManager,
 * GameTouchObserver and notification manager are injected.
 */
@HiltWorker
class TleUnfinishedLevelWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager,
    private val generalPrefs: GeneralPrefs,
    private val tleManager: TleManager,
    private val gameTouchObserver: GameTouchObserver,
) : RxWorker(
    appContext, workerParams
) {
    override fun createWork(): Single<Result> {
        val tleStates = i0_2(n0_2(tleManager.observeTleState()))
        val scheduled = i_2(tleStates, b_2.a())
        val notified = c_2(scheduled) { tle: TleState ->
            val isFullTle = inputData.getBoolean(ARG_IS_FULL_TLE, true)
            val srcTle = if (isFullTle) tle.fullTle else tle.shortTle
            // The scope follows the same flag, so the saved value and the touch count are looked
            // up for the same TLE kind as srcTle.
            val scope = if (isFullTle) PrefScope.FullTle else PrefScope.ShortTle
            val pref = generalPrefs.notifiedGameTouch(scope)
            val gameTouchCount = gameTouchObserver.lastTouch(scope)
            // For example, with a saved value of 5, a latest touch of 7 and an Active entry, the
            // worker notifies and saves 7. A later run with the touch still at 7 is skipped. A
            // null entry yields a null status, which is not Active. Unlike the started worker,
            // Ready does not qualify here.
            if (pref.get() != gameTouchCount && srcTle?.status == TleStatus.Active) {
                val tleType = srcTle.type
                // The trailing 11 differs from the 10 that TleStartedWorker passes.
                showNotificationManager.show(
                    NotificationContent(
                        // Texts are picked by the TleType ordinal
                        title = when (tleType.ordinal) {
                            // This uses the same ordinal table as the started worker: 0, 1 and 6
                            // have their own texts, 7 to 9 get the mini texts, and every other
                            // ordinal gets the lunar texts.
                            0 -> showNotificationManager.app.getString(R.string.tiles_halloween_tle_unfinished_level_title)
                            1 -> showNotificationManager.app.getString(R.string.tiles_xmas_tle_unfinished_level_title)
                            6 -> showNotificationManager.app.getString(R.string.tiles_summer_tle_unfinished_level_title)
                            7, 8, 9 -> showNotificationManager.app.getString(
                                R.string.tiles_mini_tle_unfinished_level_title)
                            else -> showNotificationManager.app.getString(R.string.tiles_lunar_tle_unfinished_level_title)
                        },
                        subtitle = when (tleType.ordinal) {
                            // This must be kept in step with the title table above.
                            0 -> showNotificationManager.app.getString(R.string.tiles_halloween_tle_unfinished_level_subtitle)
                            1 -> showNotificationManager.app.getString(R.string.tiles_xmas_tle_unfinished_level_subtitle)
                            6 -> showNotificationManager.app.getString(R.string.tiles_summer_tle_unfinished_level_subtitle)
                            7, 8, 9 -> showNotificationManager.app.getString(
                                R.string.tiles_mini_tle_unfinished_level_subtitle)
                            else -> showNotificationManager.app.getString(R.string.tiles_lunar_tle_unfinished_level_subtitle)
                        },
                        buttonText = showNotificationManager.app.getString(R.string.tiles_notification_play_button),
                        extras = TleBundles.create(tleType)
                    ), 11
                )
                // The value is saved only after show returns. If show throws, the pref keeps its
                // old value, so a later run can post again for the same touch count.
                pref.set(gameTouchCount)
            }
        }
        // The state is dropped, and success is returned whether or not a reminder was posted.
        val mapped = h_2(notified) { _: TleState -> Result.success() }
        // Any Throwable reaching j's lambda is also turned into success.
        return j(mapped) { _: Throwable -> Result.success() }
    }
}
