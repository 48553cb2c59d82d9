/*
 * Plays a star-trail effect along a Path. start clears earlier particle views and has
 * StarTrailAnimator prepare the trail in this frame for the given star view. It then runs the
 * returned animators together as one set. The set is kept in animator, which lets isAnimating
 * report a run in progress and lets a new start or a detach cancel it.
 */
package com.jalralix.threetiles.meta.editor.view.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import welriro.StarTrailAnimator

class MetaWelriRoView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val trackAnimator = StarTrailAnimator(
        context,
        particleAlpha = 0.75f,
        extraParticleScale = 3f,
        maxViewCount = 300
    )

    private var animator: Animator? = null
    val isAnimating get() = animator != null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        animator?.cancelWithoutNotification()
        // Clearing the reference makes isAnimating false once the view is detached.
        animator = null
    }

    fun start(path: Path, starView: View, pathStartDelay: Long, pathDuration: Long) {
        // Any earlier run is stopped, and its particle views are removed before the new trail is
        // prepared.
        animator?.cancelWithoutNotification()

        removeAllViews()

        // This frame is passed as the container. The returned waylet, the same pathDuration and
        // the start delay then feed createAnimators.
        val waylet = trackAnimator.prepare(path, this, starView, pathDuration)

        val starAnimators: List<Animator> = trackAnimator.createAnimators(waylet, pathStartDelay = pathStartDelay, pathDuration = pathDuration)

        animator = AnimatorSet().apply {
            playTogether(starAnimators)
            start()
        }.apply { addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }
            override fun onAnimationCancel(animation: Animator) {
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
            // A finished run drops its particle views and resets animator, so isAnimating turns
            // false.
            override fun onAnimationEnd(animation: Animator) {
                removeAllViews()
                animator = null
            }
        }) }
    }
}
