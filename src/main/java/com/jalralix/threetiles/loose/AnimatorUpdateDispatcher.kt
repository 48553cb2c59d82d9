/*
 * Routes value animator updates to many different targets through a single listener class. The
 * constructor fixes a target and an integer code. On each frame, the code decides how the target
 * is cast and which property receives the animated value. Most codes copy a Float straight into
 * alpha, scale, progress or rotation, while a few delegate to static helpers on dialogs or
 * transitions.
 */
package com.jalralix.threetiles.loose

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import color.util.ColorOps.toColorInt
import com.jalralix.threetiles.bottom_navigation.BottomNavigationView
import com.jalralix.threetiles.game.view.fieldview.view.JokersAppearanceView
import com.jalralix.threetiles.game.view.view.CounterBadgeView
import com.jalralix.threetiles.menu.view.transition.MenuEnterTransition
import com.jalralix.threetiles.meta.editor.view.adapter.MetaEditorAdapter
import com.jalralix.threetiles.subscription.offer.SubscriptionOfferDialog
import com.jalralix.threetiles.utils.view.scale
import com.jalralix.threetiles.wheel.WheelPinView
import fade.ViewFader
import fadedrawable.DrawableFader
import game.fieldview.TileItem
import qte.QteController
import app.widget.RoundedCornerView
import app.joker.animation.TileView

// The type value selects the target's class and the update it receives.
class AnimatorUpdateDispatcher(private val target: Any, private val type: Int) : ValueAnimator.AnimatorUpdateListener {

    /**
     * The animator is asserted non-null and each branch casts the target unchecked, so a null
     * animator, or a code paired with the wrong target type, throws on the first frame.
     */
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        // Codes without a branch of their own, such as 2, 4 or 5, fall to the else arm, which
        // treats the target as a WheelPinView.
        when (type) {
            0 -> GameLoseDialog.onReviveFillUpdate(target as GameLoseDialog, animation!!)
            1 -> SubscriptionOfferDialog.updateProgress(target as SubscriptionOfferDialog, animation!!)
            3 -> (target as DrawerArrowDrawable).progress = animation!!.animatedValue as Float
            6 -> (target as ImageButton).alpha = animation!!.animatedValue as Float
            9 -> {
                val item = target as TileItem
                val scale = animation!!.animatedValue as Float
                item.tileView.scaleX = scale
                // Both axes get the same value, so the tile scales uniformly around its pivot.
                item.tileView.scaleY = scale
            }
            10 -> {
                val view = target as TileView
                val scale = animation!!.animatedValue as Float
                view.scaleX = scale
                view.scaleY = scale
            }
            12 -> {
                val view = target as JokersAppearanceView
                // Nothing happens until 20% of the animation has elapsed. After that, every
                // joker tile and bonus icon is shown.
                if (animation!!.animatedFraction >= 0.2f) {
                    for (entry in view.jokerTileViews.entries) {
                        entry.value.visibility = View.VISIBLE
                    }
                    for (entry in view.bonusViews.entries) {
                        for (icon in entry.value) {
                            icon.visibility = View.VISIBLE
                        }
                    }
                    // Clears every update listener on the chest animator once the icons are shown,
                    // so the reveal is not repeated by later frames from that animator.
                    view.binding.chest.removeAllUpdateListeners()
                }
            }
            // The safe calls make this update do nothing once the controller's binding is null.
            13 -> (target as QteController).binding?.qteProgress?.progress = animation!!.animatedValue as Float
            15 -> (target as ViewFader).fadingView.alpha = animation!!.animatedValue as Float
            16 -> (target as CounterBadgeView).scale(animation!!.animatedValue as Float)
            17 -> MenuEnterTransition.updateTopViewsTranslation(target as ArrayList<View>, animation!!)
            20 -> {
                val icon = (target as BottomNavigationView.NavItem).icon
                val inFraction = animation!!.animatedValue as Float
                icon.scale(inFraction)
            }
            21 -> (target as RoundedCornerView).color = animation!!.animatedValue as Int
            22 -> {
                val scale = animation!!.animatedValue as Float
                (target as MetaEditorAdapter.LayerViewHolder).binding.useBtn.scale(scale)
            }
            23 -> {
                val fader = target as DrawableFader
                val fraction = animation!!.animatedValue as Float
                // Maps the fraction onto the 0–255 drawable alpha range with truncation: a
                // fraction of 0.5 gives 127.5, which is stored as 127.
                fader.drawable.alpha = (255.0f * fraction).toInt()
                fader.fraction = fraction
            }
            24 -> (target as Drawable).alpha = (animation!!.animatedValue as Float).toColorInt()
            else -> (target as WheelPinView).rotation = animation!!.animatedValue as Float

        }
    }
}
