/*
 * Reads the current TLE info once and, when the chosen TLE is active, shows a play notification
 * whose title and subtitle depend on its TleType. createWork wraps tleManager.observeTleInfo() in
 * n0_2 and i0_2 to get a Single and subscribes on b_2.a(). It runs LevelNotificationAction as a
 * side effect on success and then maps the value to success with ReturnSuccess. Any error in the
 * chain, including one thrown while showing the notification, becomes success, so the work is
 * never reported as failed.
 */
package com.jalralix.threetiles.notifications.tleNotStartedLevel

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker

import bundles.TleBundles

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

import mq.b_2

import notification.NotificationContent
import app.notification.ShowNotificationManager

import tile.master.connect.matching.game.R

import com.jalralix.threetiles.tle.TleManager

import app.chest.TleInfo
import app.chest.TleState
import com.jalralix.threetiles.tle.data.TleType

import zq.i0_2
import zq.n0_2

@HiltWorker
class TleNotStartedLevelWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val showNotificationManager: ShowNotificationManager,
    private val tleManager: TleManager,
) : RxWorker(appContext, workerParams) {

    override fun createWork(): Single<Result> {
        return i0_2(n0_2(tleManager.observeTleInfo()))
            .subscribeOn(b_2.a())
            .doOnSuccess(LevelNotificationAction())
            .map(ReturnSuccess)
            .onErrorReturn { Result.success() }
    }

    /**
     * This class is inner so that it can read the worker's inputData and showNotificationManager.
     */
    private inner class LevelNotificationAction : Consumer<TleInfo> {

        override fun accept(levels: TleInfo) {
            // The input data tells whether the full TLE or the other one is meant
            val tle = if (inputData.getBoolean("ARG_IS_FULL_TLE", true)) {
                levels.fullTle
            } else {
                levels.miniTle
            }

            // When tle is null, the safe call yields null, which is not Active, so nothing is
            // shown. After this check, tle is smart-cast to non-null.
            if (tle?.state == TleState.Active) {
                val tleType = tle.type
                showNotificationManager.show(
                    NotificationContent(
                        title = showNotificationManager.app.getString(
                            when (tleType) {
                                TleType.Xmas -> R.string.tiles_xmas_tle_not_started_level_title
                                TleType.Halloween -> R.string.tiles_halloween_tle_not_started_level_title
                                TleType.Summer -> R.string.tiles_summer_tle_not_started_level_title
                                // The three mini types share one title, and any other TleType
                                // value falls to the lunar title in else.
                                TleType.Mini, TleType.MiniXmas, TleType.MiniSummer -> R.string.tiles_mini_tle_not_started_level_title
                                else -> R.string.tiles_lunar_tle_not_started_level_title
                            }
                        ),
                        subtitle = showNotificationManager.app.getString(
                            when (tleType) {
                                TleType.Xmas -> R.string.tiles_xmas_tle_not_started_level_subtitle
                                TleType.Halloween -> R.string.tiles_halloween_tle_not_started_level_subtitle
                                TleType.Summer -> R.string.tiles_summer_tle_not_started_level_subtitle
                                // The subtitle mapping mirrors the title mapping, so a type added
                                // to one when block must be added to the other to keep each title
                                // paired with its own subtitle.
                                TleType.Mini, TleType.MiniXmas, TleType.MiniSummer -> R.string.tiles_mini_tle_not_started_level_subtitle
                                else -> R.string.tiles_lunar_tle_not_started_level_subtitle
                            }
                        ),
                        buttonText = showNotificationManager.app
                            .getString(R.string.tiles_notification_play_button),
                        extras = TleBundles.createBundle(tleType)
                    ),
                    12
                )
            }
        }
    }

    private object ReturnSuccess : Function<TleInfo, ListenableWorker.Result> {

        /**
         * Ignores the TleInfo value because the notification was already handled in doOnSuccess,
         * which runs before map.
         */
        override fun apply(levels: TleInfo): ListenableWorker.Result {
            return ListenableWorker.Result.success()
        }
    }
}
