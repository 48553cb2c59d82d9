/*
 * Base class for the promo badge views. The constructor inflates either the small or the big badge
 * layout into this ConstraintLayout. Subclasses then fill its children through the shared views
 * holder and implement showBadge for their own badge state. The notification is set up by
 * setupNotification and faded out by hideNotification. The shared timerHelper is stopped when the
 * view leaves the window.
 */
package com.jalralix.threetiles.badge.view.badge

import android.animation.Animator
import android.graphics.drawable.GradientDrawable
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.utils.animation.ViewAnimators
import app.badge.BadgeState
import app.badge2.BadgeViewHolder
import app.badge2.TickTimer
import app.badges.BadgeNotificationInfo
import promo.badge.BadgeParams
import tile.master.connect.matching.game.R

abstract class BaseBadgeView<BadgeType : BadgeState>(
    context: Context,
    val badgeStyle: BadgeParams
) : ConstraintLayout(context, null) {

    val views = BadgeViewHolder(this)

    val lottie: LottieAnimationView
        get() = views.lottie

    /**
     * A single countdown timer for this badge. The shown subclasses stop it before starting a new
     * countdown, and onDetachedFromWindow stops it as well.
     */
    val timerHelper = TickTimer()

    init {
        clipChildren = false
        // Any style other than Small gets the big layout.
        val layout = if (badgeStyle == BadgeParams.Small) {
            R.layout.view_badge_small
        } else {
            R.layout.view_badge_big
        }
        LayoutInflater.from(context).inflate(layout, this, true)
    }

    open fun hideNotification() {
        ViewAnimators.alphaAnimator(views.notification, 1f, 0f).apply {
            duration = 250
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // After the 250 ms fade, the view leaves the layout and its alpha goes back to 1.
                // A later setupNotification that sets it VISIBLE therefore shows it fully opaque.
                override fun onAnimationEnd(animation: Animator?) {
                    views.notification.visibility = View.GONE
                    views.notification.alpha = 1f
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            start()
        }
    }

    fun updateBgColor(view: View, color: Int?) {
        // Does nothing when color is null, or when the background is missing or is not a
        // GradientDrawable.
        color?.let { view.background?.let { it as? GradientDrawable }?.setColor(color) }
    }

    /**
     * On the JVM this extension takes the same (View, Int?) parameters as the method above, so it
     * needs its own name.
     */
    @JvmName("updateBgColorOfView")
    fun View.updateBgColor(color: Int?) = updateBgColor(this, color)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timerHelper.stop()
    }

    open fun setupNotification(badgeNotificationInfo: BadgeNotificationInfo) {
        views.notification.visibility = if (badgeNotificationInfo.showBadge) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    abstract fun showBadge(badge: BadgeType)
}
