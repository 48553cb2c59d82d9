/*
 * Shows a badge for a TLE event: a Lottie animation from the event type's theme, plus a title and
 * body colors on big badges. While the event is active it shows a live countdown; otherwise it
 * shows a fixed status string. The two helpers route text and caps to bodyBig or bodySmall by
 * badge style.
 */
package com.jalralix.threetiles.badge.view.badge

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.badge.BadgeState
import app.badge.TimeFormatter
import app.chest.TleState
import app.chest.getTheme
import app.util.getColorCompat
import javax.inject.Inject
import promo.badge.BadgeParams
import app.collection.ui.getBadgeBodyBgColor
import app.collection.ui.getBadgeBodyTextColor
import app.collection.ui.getBadgeTitle
import tile.master.connect.matching.game.R

@SuppressLint("ViewConstructor")
class TleEnterBadgeView(
    context: Context,
    badgeStyle: BadgeParams
) : Hilt_TleEnterBadgeView<BadgeState.TleEnterBadge>(context, badgeStyle) {

    @Inject
    lateinit var formatter: TimeFormatter

    override fun showBadge(badge: BadgeState.TleEnterBadge) {
        val tleInfo = badge.tleInfo

        // The view's tag remembers the last loaded file, so repeated showBadge calls with the same
        // theme do not reload the animation.
        val lottieFileName = "lottie/${tleInfo.type.getTheme().directory}/badge.json"
        if (lottieFileName != views.lottie.tag) {
            views.lottie.setAnimation(lottieFileName)
            views.lottie.tag = lottieFileName
        }

        if (badgeStyle == BadgeParams.Big) {
            views.bodyBig.visibility = View.VISIBLE
            views.bodyBig.updateBgColor(context.getColorCompat(tleInfo.type.getBadgeBodyBgColor()))
            views.bodyBig.setTextColor(context.getColorCompat(tleInfo.type.getBadgeBodyTextColor()))
            views.title?.setText(tleInfo.type.getBadgeTitle())

        }

        // Active events count down to endTime. For example, an end 90,000 ms after now starts a 90
        // s timer, formatted shorter for small badges.
        if (tleInfo.state == TleState.Active) {
            showBadgeSetAllCaps(false)
            timerHelper.start((tleInfo.endTime ?: 0L) - System.currentTimeMillis()) { remainingMillis ->
                val text = formatter.format(remainingMillis, badgeStyle == BadgeParams.Small)
                showBadgeSetBody(text, true)
            }
        } else {
            // Status text is shown in caps and the timer is stopped so no tick overwrites it.
            // Ready shows the started string; every other non-active state shows the finished one.
            showBadgeSetAllCaps(true)
            timerHelper.stop()

            val stringRes = if (tleInfo.state == TleState.Ready) {
                R.string.tiles_badge_tle_started
            } else {
                R.string.tiles_badge_tle_finished
            }
            val status = resources.getString(stringRes)
            showBadgeSetBody(status, false)
        }
    }

    /**
     * Big badges animate body changes when isAnimated is true; other styles set the bodySmall text
     * directly.
     */
    private fun showBadgeSetBody(text: String, isAnimated: Boolean) {
        if (badgeStyle == BadgeParams.Big) {
            views.bodyBig.setBody(text, isAnimated)
        } else {
            views.bodySmall.text = text
        }
    }

    private fun showBadgeSetAllCaps(isAllCaps: Boolean) {
        if (badgeStyle == BadgeParams.Big) {
            views.bodyBig.isAllCaps = isAllCaps
        } else {
            views.bodySmall.isAllCaps = isAllCaps
        }
    }
}
