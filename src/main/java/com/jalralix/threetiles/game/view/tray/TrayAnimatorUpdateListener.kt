/*
 * Drives one property of a single view on every animator frame, with the integer kind choosing
 * which branch runs. Some branches write scale, rotation, translation, alpha or the layout width
 * directly. Others pass the value to the scale or resize extensions, or to static handlers on
 * dialog and transition classes along with the animator and view. Every branch casts animatedValue
 * to Float, except kind 2, which casts it to Int, so the animator must be built with the matching
 * ofFloat or ofInt or the cast throws ClassCastException. In these files, kind 0 is used by
 * hideExtensionButton, kind 1 by animateExtensionsButtonClicked and kind 2 by changeTrayWidth.
 */
package com.jalralix.threetiles.game.view.tray

import android.animation.ValueAnimator
import android.view.View
import com.jalralix.threetiles.inapps.triple.TripleProductDialogFragment
import com.jalralix.threetiles.menu.view.transition.MenuEnterTransition
import com.jalralix.threetiles.onboarding.boosterunlock.BoosterUnlockedDialog
import com.jalralix.threetiles.subscription.offer.SubscriptionOfferDialog
import com.jalralix.threetiles.utils.animation.resize
import com.jalralix.threetiles.utils.view.scale

/**
 * Update listener shared by several animations; [kind] selects which property of [target] is driven.
 */
class TrayAnimatorUpdateListener(
        private val target: View,
        private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Runs once per animation frame on the thread the animator was started from, reading the
     * current animatedValue afresh each time.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The kinds are distinct constants, so branch order has no effect: 12 is matched by value
        // even though it is written after 17.
        when (kind) {
            0 -> {
                val floatValue = animator.animatedValue as Float
                target.scaleX = floatValue
                target.scaleY = floatValue
            }
            1 -> {
                val floatValue = animator.animatedValue as Float
                target.scaleX = floatValue
                target.scaleY = floatValue
            }
            2 -> {
                // Kind 2 needs an Int animator such as ValueAnimator.ofInt, which is what
                // changeTrayWidth builds.
                val i = animator.animatedValue as Int
                val lp = target.layoutParams
                lp.width = i
                // Assigning layoutParams back through the setter requests a new layout, so each
                // frame's width is measured and drawn.
                target.layoutParams = lp
            }
            3 -> {
                // Passes both the animator and the view on, so the handler reads the value and
                // decides what to change itself.
                TripleProductDialogFragment.onBackgroundAnimationUpdate(animator, target)
            }
            4 -> {
                TripleProductDialogFragment.onContentAnimationUpdate(animator, target)
            }
            5 -> target
                    .scale(animator.animatedValue as Float)
            6 -> target.scale(animator.animatedValue as Float)
            7 -> {
                BoosterUnlockedDialog.onIconAnimationUpdate(animator, target)
            }
            8 -> {
                BoosterUnlockedDialog.onGlowAnimationUpdate(animator, target)
            }
            9 -> target.scale(animator.animatedValue as Float)
            10 -> {
                val r = animator.animatedValue as Float
                target.rotation = r
            }
            11 -> {
                SubscriptionOfferDialog.onOfferAnimationUpdate(animator, target)
            }

            13 -> {
                target.scaleX = animator.animatedValue as Float
            }
            14 -> {
                target.scaleY = animator.animatedValue as Float
            }
            15 -> {
                target.rotation = animator.animatedValue as Float
            }
            16 -> {
                // The value is added to the view's laid-out top as a pixel offset, so 0f leaves it
                // in place.
                target.translationY = animator.animatedValue as Float
            }
            17 -> {
                target.scaleX = animator.animatedValue as Float
            }
            12 -> {
                SubscriptionOfferDialog.onButtonAnimationUpdate(animator, target)
            }
            18 -> target.alpha = animator.animatedValue as Float
            19 -> {
                val scale = animator.animatedValue as Float
                target.scaleX = scale
                target.scaleY = scale
            }
            20 -> target.resize(animator.animatedValue as Float)
            21 -> {
                // Sets alpha to 0 on every frame regardless of the animated value.
                target.alpha = 0f
            }
            22 -> {
                target.scale(animator.animatedValue as Float)
            }
            23 -> {
                MenuEnterTransition.onEnterAnimationUpdate(animator, target)
            }
            24 -> {
                target.scale(animator.animatedValue as Float)
            }
            25 -> {
                target.rotation = animator.animatedValue as Float
            }
            26 -> {
                target.scale(animator.animatedValue as Float)
            }
            27 -> {
                target.scale(animator.animatedValue as Float)
            }
            28 -> {
                target.rotation = animator.animatedValue as Float
            }
            else -> {
                // Catches any kind not listed above, negatives included, and treats the value as a
                // rotation in degrees.
                target.rotation = animator.animatedValue as Float
            }
        }
    }

}
