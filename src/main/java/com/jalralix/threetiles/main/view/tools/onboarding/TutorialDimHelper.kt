/*
 * Shows and hides a tutorial overlay of dim views, an optional hand image and highlighted views,
 * using 250 ms linear alpha fades. Showing raises the hand and highlighted views by 10 in
 * translationZ; hiding, through finishHiding, lowers the saved views by 10 again, so a hide should
 * be given the views its show raised. Both fades are tied to a Lifecycle: a stop while showing
 * cancels the fade, and a stop while hiding jumps it to the end. addHandView and alignHand create
 * and place the hand image.
 */
package com.jalralix.threetiles.main.view.tools.onboarding

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.jalralix.threetiles.utils.lifecycle.doOnStopOnce
import com.jalralix.threetiles.utils.view.getBoundsOnScreen
import com.jalralix.threetiles.utils.view.playAnimation
import com.jalralix.threetiles.utils.view.stopAnimation
import tile.master.connect.matching.game.R

@SuppressLint("Recycle")
fun showDimAndHand(
    lifecycle: Lifecycle,
    dims: List<View>,
    hand: ImageView?,
    viewsToAppear: List<View>,
    viewsToPutAboveDim: List<View>
) {
    // A hand without a drawable gets the default hand image. Dims and hand start transparent so
    // the fade can bring them in.
    if (hand?.drawable == null) {
        hand?.setImageResource(R.drawable.hand)
    }
    dims.forEach {
        it.isVisible = true
        it.alpha = 0f
    }
    hand?.isVisible = true
    hand?.alpha = 0f
    hand?.translationZ += 10

    viewsToAppear.forEach {
        it.isVisible = true
        it.alpha = 0f
        it.translationZ += 10
    }
    viewsToPutAboveDim.forEach {
        it.translationZ += 10
    }

    // Declared before assignment so the listeners and the stop callback can clear the same
    // reference.
    var animator: Animator? = null
    animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 250
        interpolator = LinearInterpolator()
        addUpdateListener(OnboardingAlphaListener(dims, hand, viewsToAppear, 0))
        addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    // Clearing the reference after a normal end makes a later stop do nothing; the
                    // hand animation starts only at this point.
                    animator = null
                    hand?.playAnimation()
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit
            }
        )
        start()
    }
    // On stop the listeners are removed before cancel, so onAnimationEnd never runs and the hand
    // animation is not started; the views keep whatever alpha they had reached.
    lifecycle.doOnStopOnce {
        animator?.apply {
            removeAllListeners()
            cancel()
        }
        animator = null
    }
}

fun showDimAndHand(
    lifecycle: Lifecycle,
    dims: List<View>,
    hand: ImageView,
    handTarget: View,
    handXOffsetMan: Float,
    handYOffsetMan: Float,
    viewsToAppear: List<View>,
    viewsToPutAboveDim: List<View>
) {
    hand.isVisible = true
    hand.alpha = 0f

    // put hand to the (handTarget + handXOffsetPercent * handTarget.width) position
    if (hand.width == 0) {
        hand.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                hand.alignHand(handTarget, handXOffsetMan, handYOffsetMan)
            }
        })
    } else {
        hand.alignHand(handTarget, handXOffsetMan, handYOffsetMan)
    }

    showDimAndHand(lifecycle, dims, hand, viewsToAppear, viewsToPutAboveDim)
}

fun View.alignHand(
    handTarget: View,
    handXOffsetMan: Float,
    handYOffsetMan: Float
) {
    // Example: a target at left 100 px with width 80, handXOffsetMan 0.5 and a hand width of 60
    // gives translationX 100 + 40 − 9 = 131. The 0.15 and 0.12 shares shift the hand left of and
    // above that point. Before measurement, sizes fall back to layoutParams.
    val targetBounds = handTarget.getBoundsOnScreen()
    val handWidth = if (width > 0) width else layoutParams.width
    val handHeight = if (width > 0) height else layoutParams.height

    translationX = targetBounds.left + handTarget.width * handXOffsetMan - handWidth * 0.15f
    translationY =
        targetBounds.top + handTarget.height * handYOffsetMan - handHeight * 0.12f
}

fun hideDimAndHand(
    lifecycle: Lifecycle,
    dims: List<View>,
    hand: ImageView?,
    viewsToHide: List<View>,
    viewsToSave: List<View>,
    animate: Boolean = true,
    onEnd: (() -> Unit)? = null
) {
    // With animate false the views are hidden at once and onEnd runs before this returns.
    if (!animate) {
        finishHiding(dims, hand, viewsToHide, viewsToSave, onEnd)
        return
    }

    var animator: Animator? = null
    animator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 250
        interpolator = LinearInterpolator()
        addUpdateListener(OnboardingAlphaListener(dims, hand, viewsToHide, 1))
        addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    animator = null
                    finishHiding(dims, hand, viewsToHide, viewsToSave, onEnd)
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit
            }
        )
        start()
    }
    // A stop ends the fade at once, so finishHiding and onEnd still run.
    lifecycle.doOnStopOnce {
        animator?.end()
        animator = null
    }
}

private fun finishHiding(
    dims: List<View>,
    hand: ImageView?,
    viewsToHide: List<View>,
    viewsToSave: List<View>,
    onEnd: (() -> Unit)?
) {
    dims.forEach {
        it.isVisible = false
    }
    hand?.isVisible = false
    hand?.stopAnimation()

    // Alpha is reset to 1 so these views are opaque whenever they are made visible again.
    viewsToHide.forEach {
        it.isVisible = false
        it.alpha = 1f
    }

    viewsToSave.forEach {
        // Lowers translationZ by the 10 added when shown, clamped at 0; for example, 14 becomes 4
        // and 5 becomes 0.
        it.translationZ = (it.translationZ - 10).coerceAtLeast(0f)
    }
    onEnd?.invoke()
}

fun addHandView(
    container: ConstraintLayout,
    @IdRes id: Int,
    pinToStart: Boolean = true,
    sizeOverride: Int? = null
): ImageView {
    // An existing view with this id is reused as is, so pinToStart and sizeOverride apply only
    // when the view is first created.
    val foundView = container.findViewById<ImageView>(id)
    if (foundView != null) {
        return foundView
    }
    return ImageView(container.context).apply {
        this.id = id
        adjustViewBounds = true
        outlineProvider = null
        setImageResource(R.drawable.hand)
        val size = if (sizeOverride != null && sizeOverride > 0) {
            sizeOverride
        } else {
            container.resources.getDimensionPixelSize(R.dimen.tutorial_tile_size)
        }
        // Height keeps a 123:141 width-to-height ratio; a size of 100 px gives 114 px after
        // truncation.
        val params = ConstraintLayout.LayoutParams(size, (141f / 123 * size).toInt())
        // Without pinToStart the params carry no constraints.
        if (pinToStart) {
            params.startToStart = ConstraintSet.PARENT_ID
            params.topToTop = ConstraintSet.PARENT_ID
        }
        layoutParams = params
    }.also {
        container.addView(it)
    }
}
