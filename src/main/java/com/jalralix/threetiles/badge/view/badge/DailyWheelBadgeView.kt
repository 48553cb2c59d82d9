/*
 * Daily wheel badge. Init sets its animation, its style-specific text and its colour. showBadge
 * counts down to the moment the wheel status changes, and writes the formatted remainder into the
 * big body or into the small text.
 */
package com.jalralix.threetiles.badge.view.badge

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.badge.BadgeState
import app.badge.TimeFormatter
import app.util.getColorCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import promo.badge.BadgeParams
import tile.master.connect.matching.game.R

@SuppressLint("ViewConstructor")
@AndroidEntryPoint
class DailyWheelBadgeView(
    context: Context,
    badgeStyle: BadgeParams
) : Hilt_DailyWheelBadgeView<BadgeState.DailyWheelBadge>(context, badgeStyle) {

    @Inject
    lateinit var formatter: TimeFormatter

    init {
        views.lottie.setAnimation("lottie/ixrerio/daily_wheel.json")
        if (badgeStyle == BadgeParams.Big) {
            views.title?.setText(R.string.tiles_badge_wheel_title)
            updateBgColor(views.bodyBig, context.getColorCompat(R.color.medium_orchid))
        } else {
            views.bodySmall.isAllCaps = false
        }
        views.shadow?.visibility = View.GONE
    }

    override fun showBadge(badge: BadgeState.DailyWheelBadge) {
        // Stops any countdown from an earlier call before a new one can start.
        timerHelper.stop()
        // With no changeAt, no timer runs and the badge keeps its previous text. For example, a
        // changeAt 90 000 ms ahead is shown at once, and the timer callback then refreshes it.
        badge.dailyWheelStatus.changeAt?.let { target ->
            val timeLeft = target - System.currentTimeMillis()
            showTimer(this, timeLeft)
            timerHelper.start(timeLeft) {
                showTimer(this, it)
            }
        }
    }

    companion object {
        /**
         * Small badges use the formatter's short mode and plain text. Big badges pass the string
         * to bodyBig.setBody.
         */
        private fun showTimer(view: DailyWheelBadgeView, timeLeft: Long) {
            val timeStr = view.formatter.format(
                timeLeft,
                shortMode = view.badgeStyle == BadgeParams.Small
            )
            if (view.badgeStyle == BadgeParams.Big) {
                view.views.bodyBig.setBody(timeStr, true)
            } else {
                view.views.bodySmall.text = timeStr
            }
        }
    }

}
