/*
 * Renders the race badge. The init block sets the animation, title and background, hides the
 * shadow and shows the notification area. showBadge then picks the body text and the notification
 * indicator from the badge's clock-trust flag and the race state. For an active race with no
 * result, it shows the remaining time and starts timerHelper, whose ticks go back through
 * showTimer. setupNotification and hideNotification do nothing here, so the notification area
 * stays as init set it.
 */
package com.jalralix.threetiles.badge.view.badge

import model.Badge
import model.TimeFormatter

import notification.BadgeNotificationInfo

import style.BadgeStyle

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.jalralix.threetiles.R

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import race.TileRace

import app.util.getColorCompat

@AndroidEntryPoint
@SuppressLint("ViewConstructor")
class ValraNorBadgeView(
    context: Context, badgeStyle: BadgeStyle,
) :
    BaseBadgeView<Badge.ValraNorBadge>(context, badgeStyle) {

    @Inject
    lateinit var formatter: TimeFormatter

    init {
        views.apply {
            lottie.setAnimation("lottie/valranor/badge.json")
            title?.setText(R.string.badge_race_title)
            bodyBig.updateBgColor(context.getColorCompat(R.color.tile_race_dark))
            shadow?.visibility = View.GONE
            notification.visibility = View.VISIBLE
        }
    }

    override fun setupNotification(badgeNotificationInfo: BadgeNotificationInfo) {
    }

    override fun showBadge(badge: Badge.ValraNorBadge) {
        // Stopping any running countdown first means a redraw never leaves an older timer ticking
        // over the new state, including on the early returns below.
        timerHelper.stop()
        val race = badge.race
        // Without a trusted clock the race timer can't be shown
        if (!badge.valraNorStatus.isTimeTrusted) {
            views.bodyBig.setBody(resources.getString(R.string.badge_unlock_progression))
            views.notificationIcon?.isVisible = true
            views.notificationCounter?.isInvisible = true
            return
        }
        when (race) {
            is TileRace.State.Active -> {
                // An active race swaps the icon for a counter that holds the user's position.
                views.notificationIcon?.isInvisible = true
                views.notificationCounter?.isVisible = true
                views.notificationCounter?.text = race.userPosition.toString()

                if (race.result == null) {
                    // The remaining time is in milliseconds, e.g. an endTime 60,000 ms ahead gives
                    // 60000 for both showTimer and the timer.
                    val timerValue = race.endTime - System.currentTimeMillis()
                    // An end time already reached shows the sleep text and starts no timer.
                    if (timerValue <= 0) {
                        views.bodyBig.setBody(resources.getString(R.string.badge_race_sleep))
                        return
                    }
                    showTimer(timerValue)
                    timerHelper.start(timerValue, ::onBadgeTimerTick)
                } else {
                    views.bodyBig.setBody(resources.getString(R.string.badge_race_sleep))
                }
            }

            is TileRace.State.Idle -> {
                views.bodyBig.setBody(resources.getString(R.string.badge_unlock_progression))
                views.notificationIcon?.isVisible = true
                views.notificationCounter?.isInvisible = true
            }
        }
    }

    override fun hideNotification() {
        // notification is always visible
    }

    private fun onBadgeTimerTick(timeMillis: Long) {
        showTimer(timeMillis)
    }

    private fun showTimer(timerValue: Long) {
        // Under one second left, e.g. 999 ms, the sleep text replaces the formatted time.
        if (timerValue < 1000L) {
            views.bodyBig.setBody(resources.getString(R.string.badge_race_sleep))
            return
        }
        // The flag is true only for the Small style.
        val body = formatter.format(timerValue, badgeStyle == BadgeStyle.Small)
        views.bodyBig.setBody(body, true)
    }
}
