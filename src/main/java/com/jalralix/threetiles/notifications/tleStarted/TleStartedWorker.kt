/*
 * Builds a WorkManager job that reads the TLE state from TleManager, picks the full or short entry
 * according to the job's input data, and posts a "started" notification when that entry passes a
 * status check against Ready and Active. The state stream passes through i0_2, n0_2, i_2 (with
 * b_2.a()) and then c_2, whose lambda does the notifying. h_2 and j then produce the Result. Both
 * Result-producing lambdas return success, so no path in this code yields failure or retry.
 */
package com.jalralix.threetiles.notifications.tleStarted

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import ar.c_2
import ar.h_2
import ar.i_2
import ar.j
import bundles.TleBundles
import checks.TleChecks
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Single
import mq.b_2
import notification.NotificationContent
import notification.ShowNotificationManager
import tile.master.connect.matching.game.R
import tle.TleState
import tle.TleStatus
import tlemanager.TleManager
import zq.i0_2
import zq.n0_2

/**
 * Hilt builds this worker through an assisted factory: WorkManager supplies the context and
 * parameters, and the notification manager and TleManager come from the dependency graph.
 */
@HiltWorker
class TleStartedWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager,
    private val tleManager: TleManager
) : RxWorker(
    appContext, workerParams
) {
    override fun createWork(): Single<Result> {
        val tleStates = i0_2(n0_2(tleManager.observeTleState()))
        val scheduled = i_2(tleStates, b_2.a())
        val notified = c_2(scheduled) { tle: TleState ->
            val isFullTle = inputData.getBoolean(ARG_IS_FULL_TLE, true)
            // Either entry may be null. The null check below then skips posting, and the job still
            // succeeds.
            val srcTle = if (isFullTle) tle.fullTle else tle.shortTle
            // Only Ready and Active are given to the check. An entry in any other status posts
            // nothing.
            if (srcTle != null && TleChecks.hasStatusIn(srcTle, setOf(TleStatus.Ready, TleStatus.Active))) {
                val tleType = srcTle.type
                // Only the title and subtitle vary by type, and the extras are built for the same
                // type. The trailing 10 differs from the 11 passed by the unfinished-level worker.
                showNotificationManager.show(
                    NotificationContent(
                        // Texts are picked by the TleType ordinal
                        title = when (tleType.ordinal) {
                            // Ordinals 0, 1 and 6 have their own texts, and 7 to 9 share the mini
                            // texts. Every other ordinal, such as 2 to 5 or any after 9, falls to
                            // lunar. Reordering the enum changes which texts appear.
                            0 -> showNotificationManager.app.getString(R.string.tiles_halloween_tle_started_title)
                            1 -> showNotificationManager.app.getString(R.string.tiles_xmas_tle_started_title)
                            6 -> showNotificationManager.app.getString(R.string.tiles_summer_tle_started_title)
                            7, 8, 9 -> showNotificationManager.app.getString(
                                R.string.tiles_mini_tle_started_title)
                            else -> showNotificationManager.app.getString(R.string.tiles_lunar_tle_started_title)
                        },
                        subtitle = when (tleType.ordinal) {
                            // This uses the same ordinal table as the title, so both branches must
                            // change together.
                            0 -> showNotificationManager.app.getString(R.string.tiles_halloween_tle_started_subtitle)
                            1 -> showNotificationManager.app.getString(R.string.tiles_xmas_tle_started_subtitle)
                            6 -> showNotificationManager.app.getString(R.string.tiles_summer_tle_started_subtitle)
                            7, 8, 9 -> showNotificationManager.app.getString(
                                R.string.tiles_mini_tle_started_subtitle)
                            else -> showNotificationManager.app.getString(R.string.tiles_lunar_tle_started_subtitle)
                        },
                        buttonText = showNotificationManager.app.getString(R.string.tiles_notification_play_button),
                        extras = TleBundles.create(tleType)
                    ),
                    10
                )
            }
        }
        // The emitted state is discarded and replaced by success, whether or not a notification
        // was shown.
        val mapped = h_2(notified) { _: TleState -> Result.success() }
        // The lambda given to j answers any Throwable with success as well.
        return j(mapped) { _: Throwable -> Result.success() }
    }

    internal companion object {
        /**
         * This input-data key is also imported by the unfinished-level worker, so renaming it
         * affects both workers.
         */
        const val ARG_IS_FULL_TLE = "ARG_IS_FULL_TLE"
    }
}
