/*
 * Animates a view's layout width to a target pixel size and calls an optional callback once the
 * width is reached. The running animator is stored in the view's R.id.animator tag, which blocks
 * overlapping calls and is cleared when the animation ends.
 */
package com.jalralix.threetiles.game.view.tray

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.Lifecycle
import com.jalralix.threetiles.utils.animation.cancelWhenEvent
import tile.master.connect.matching.game.R

fun View.changeTrayWidth(
        viewLifecycle: Lifecycle,
        traySize: Int,
        animationDuration: Long = 300L,
        onEnd: (() -> Unit)? = null
) {
    // Nothing needs to change, so onEnd runs at once. For example, with traySize 300 and width 300
    // there is no animation, yet the callback still fires.
    if (traySize == layoutParams.width || traySize == width) {
        onEnd?.invoke()
        return
    }
    // While an earlier width animation is still running, this call is dropped and its onEnd is
    // never invoked. A cancelled animator left in the tag is no longer running, so it does not
    // block.
    if (getTag(R.id.animator) != null &&
            (getTag(R.id.animator) as? ValueAnimator)?.isRunning == true) {
        return
    }
    val layoutParams = layoutParams
    if (width == 0) {
        // Turns a width constant such as MATCH_PARENT or WRAP_CONTENT into an explicit 0 pixels,
        // so the frames that follow write real pixel sizes.
        layoutParams.width = width
        this.layoutParams = layoutParams
    }
    // Starts from the measured width. The overshoot makes the width go past traySize and then
    // settle, so going from 200 to 300 briefly gives widths above 300.
    ValueAnimator.ofInt(width, traySize)
            .apply {
                duration = animationDuration
                interpolator = OvershootInterpolator()
                addUpdateListener(TrayAnimatorUpdateListener(
                        this@changeTrayWidth,
                        2
                ))
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // Clearing the tag before the callback lets onEnd start another width
                        // change right away.
                        setTag(R.id.animator, null)
                        onEnd?.invoke()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }

                })
                cancelWhenEvent(viewLifecycle, Lifecycle.Event.ON_DESTROY, true)
            }
            .run {
                start()
                // The tag is set after start, so the running check above sees this animator on the
                // next call.
                setTag(R.id.animator, this@run)
            }
}
