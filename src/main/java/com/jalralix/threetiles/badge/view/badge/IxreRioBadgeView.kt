/*
 * Daily gift badge with fixed content. Init picks the animation and either a short label for the
 * small style, or a title, a subtitle and a body colour for the big one. showBadge does nothing,
 * so the badge state never changes what is shown.
 */
package com.jalralix.threetiles.badge.view.badge

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.badge.BadgeState
import app.util.getColorCompat
import promo.badge.BadgeParams
import tile.master.connect.matching.game.R

@SuppressLint("ViewConstructor")
class IxreRioBadgeView(
    context: Context,
    badgeStyle: BadgeParams
) : BaseBadgeView<BadgeState.IxreRioBadge>(context, badgeStyle) {

    init {
        views.lottie.setAnimation("lottie/ixrerio/daily_gift_badge.json")
        if (badgeStyle == BadgeParams.Small) {
            views.bodySmall.text = "FREE"
        } else {
            views.title?.setText(R.string.tiles_badge_daily_gift_title)
            val freeText = context.getString(R.string.tiles_badge_daily_gift_subtitle)
            views.bodyBig.setBody(freeText, false)
            updateBgColor(views.bodyBig, context.getColorCompat(R.color.bleu_de_france))
        }
        views.shadow?.visibility = View.GONE
    }

    override fun showBadge(badge: BadgeState.IxreRioBadge) {
    }
}
