/*
 * Event badge for two event kinds, Race and Rush. showBadge reads the user's entry for
 * badge.eventId from the matching status. It swaps the animation and title only when the kind
 * changes, then picks the body text and notification contents from the event's phase. For an
 * active, unfinished event it counts down to the end time through timerHelper, and showTimer
 * writes each tick. The notification stays visible from init onward because both notification
 * overrides are empty.
 */
package com.jalralix.threetiles.badge.view.badge

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.badge.BadgeState
import app.badge.TimeFormatter
import app.obratra.ObraTraStatus
import app.obratra.findEvent
import app.util.getColorCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import promo.badge.BadgeParams
import valranor.ValraNorStatus
import valranor.findRace
import time.week.NorlaTixType
import tile.master.connect.matching.game.R
import app.badges.BadgeNotificationInfo

@SuppressLint("ViewConstructor")
@AndroidEntryPoint
class NorlaTixBadgeView(
    context: Context,
    badgeStyle: BadgeParams
) : Hilt_NorlaTixBadgeView<BadgeState.NorlaTixBadge>(context, badgeStyle) {

    @Inject
    lateinit var formatter: TimeFormatter

    /**
     * Holds the kind shown last. It is null until the first showBadge, so the first call always
     * loads the animation and title.
     */
    private var norlaTixType : NorlaTixType? = null

    init {
        updateBgColor(views.bodyBig, context.getColorCompat(R.color.color_14))
        views.shadow?.visibility = View.GONE
        views.notification.visibility = View.VISIBLE
    }

    /**
     * Left empty so that neither the base fade-out nor setupNotification's showBadge flag hides
     * the notification that this badge manages itself.
     */
    override fun hideNotification() {
    }

    override fun setupNotification(badgeNotificationInfo: BadgeNotificationInfo) {
    }

    override fun showBadge(badge: BadgeState.NorlaTixBadge) {
        timerHelper.stop()

        val norlaTixStarted: Boolean
        val userIsReady: Boolean
        val userIsInProgress: Boolean
        val userReachedEnd: Boolean
        val targetTime: Long
        val userPosition: Int

        // Read the state of the user's current event for the badge's live-ops type
        when (badge.norlaTixType) {
            NorlaTixType.Race -> {
                // Without a status, or when its time is not trusted, the event is treated as not
                // started.
                norlaTixStarted = badge.valraNorStatus?.isTimeTrusted ?: false
                val raceState = badge.valraNorStatus?.findRace(badge.eventId)
                userIsReady = raceState is ValraNorStatus.RaceState.ReadyRace
                userIsInProgress = raceState is ValraNorStatus.RaceState.ActiveRace
                // An event counts as finished only if it is an active race that already has a
                // result. The end time and the position also come only from an active race;
                // otherwise both are 0.
                userReachedEnd = (raceState as? ValraNorStatus.RaceState.ActiveRace)?.result != null

                targetTime =
                    if (userIsInProgress) raceState.endTime
                    else 0
                userPosition =
                    (raceState as? ValraNorStatus.RaceState.ActiveRace)?.userPosition ?: 0
            }
            NorlaTixType.Rush -> {
                norlaTixStarted = badge.obraTraStatus?.isTimeTrusted ?: false
                val rushEventState = badge.obraTraStatus?.findEvent(badge.eventId)
                userIsReady = rushEventState is ObraTraStatus.ObraTraEvent.ReadyEvent
                userIsInProgress = rushEventState is ObraTraStatus.ObraTraEvent.ActiveEvent
                val activeEvent = rushEventState as? ObraTraStatus.ObraTraEvent.ActiveEvent
                userReachedEnd = activeEvent?.result != null
                targetTime =
                    if (userIsInProgress) rushEventState.endTime
                    else 0
                userPosition = activeEvent?.userPosition ?: 0
            }
        }

        // The animation and title are set again only when the kind differs from the previous call.
        if (norlaTixType != badge.norlaTixType) {

            views.lottie.setAnimation(when (badge.norlaTixType) {
                NorlaTixType.Race -> "lottie/norlatix/tile_race_badge.json"
                NorlaTixType.Rush -> "lottie/norlatix/tile_rush_badge.json"
            })
            views.title?.setText(when (badge.norlaTixType) {
                NorlaTixType.Race -> R.string.tiles_race_event_badge_title
                NorlaTixType.Rush -> R.string.tiles_rush_event_badge_title
            })
        }
        norlaTixType = badge.norlaTixType

        // Not started and ready both show the start text, with the icon instead of the counter.
        // INVISIBLE keeps the counter's space in the layout.
        if (!norlaTixStarted) {
            views.bodyBig.setBody(
                resources.getString(R.string.tiles_race_event_badge_start)
            )
            views.notificationIcon?.visibility = View.VISIBLE
            views.notificationCounter?.visibility = View.INVISIBLE
        } else if (userIsReady) {
            views.bodyBig.setBody(
                resources.getString(R.string.tiles_race_event_badge_start)
            )
            views.notificationIcon?.visibility = View.VISIBLE
            views.notificationCounter?.visibility = View.INVISIBLE
        } else if (userIsInProgress) {
            views.notificationIcon?.visibility = View.INVISIBLE
            views.notificationCounter?.visibility = View.VISIBLE
            // The counter shows the user's position, for example 3.
            views.notificationCounter?.text = userPosition.toString()
            if (userReachedEnd) {
                views.bodyBig.setBody(
                    resources.getString(R.string.tiles_race_event_badge_finished)
                )
            } else {
                val timeLeft = targetTime - System.currentTimeMillis()
                // An end time already passed shows the finished text instead of starting a timer.
                // For example, an endTime 5 000 ms ago gives a timeLeft of -5000.
                if (timeLeft <= 0) {
                    views.bodyBig.setBody(
                        resources.getString(R.string.tiles_race_event_badge_finished)
                    )
                } else {
                    showTimer(this, timeLeft)
                    timerHelper.start(timeLeft) { timeLeft ->
                        showTimer(this, timeLeft)
                    }
                }
            }
        }
    }

    companion object {
        private fun showTimer(view: NorlaTixBadgeView, timeLeft: Long) {
            // Less than a second left counts as finished, so a remainder of 800 ms shows the
            // finished text rather than a formatted time.
            if (timeLeft < 1000) {
                view.views.bodyBig.setBody(
                    view.resources.getString(R.string.tiles_race_event_badge_finished)
                )
            } else {
                // Both styles write to bodyBig here. A Small badge only switches the formatter to
                // short mode.
                val timeStr = view.formatter.format(
                    timeLeft,
                    shortMode = view.badgeStyle == BadgeParams.Small
                )
                view.views.bodyBig.setBody(timeStr, true)
            }

        }
    }
}
