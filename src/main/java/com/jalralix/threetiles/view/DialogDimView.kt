/*
 * A dimming view that fades its alpha between 0 and 0.96 over 250 ms. show applies the theme
 * background through setTleDialogBackground before fading in; hide fades out or goes invisible at
 * once. The private shown flag turns repeated show or hide calls into no-ops, and animateAlpha
 * replaces any running animator before it starts a new one.
 */
package com.jalralix.threetiles.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import app.collection.ui.setTleDialogBackground

class DialogDimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val duration = 250L
    private val dimAlpha = .96f

    /**
     * Current fade, kept so the next animateAlpha can stop it.
     */
    private var animator: ObjectAnimator? = null

    val isViewShown get() = shown
    private var shown = false

    init {
        visibility = View.INVISIBLE
    }

    fun show(theme: Theme? = null) {
        if (isViewShown) return

        shown = true

        setTleDialogBackground(theme)
        animateAlpha(true)
    }

    fun hide(
        animate: Boolean = true
    ) {
        if (!isViewShown) return
        shown = false

        if (animate) {
            animateAlpha(false)
        } else
            visibility = View.INVISIBLE
    }

    /**
     * The parameter name shadows View.visibility. Inside the listeners, the view property is
     * reached through this@DialogDimView, while a bare visibility means the Boolean.
     */
    fun animateAlpha(visibility: Boolean) {
        animator?.cancelWithoutNotification()
        animator = null

        val startAlpha: Float
        val endAlpha: Float
        if (visibility) {
            startAlpha = 0f
            endAlpha = dimAlpha
        } else {
            startAlpha = dimAlpha
            endAlpha = 0f
        }

        val animator = ObjectAnimator.ofFloat(this, View.ALPHA, startAlpha, endAlpha)

        animator.duration = duration
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            // Alpha and VISIBLE are set when the animator starts, so the view appears at the
            // fade's start alpha.
            override fun onAnimationStart(animation: Animator) {
                this@DialogDimView.alpha = startAlpha
                this@DialogDimView.visibility = View.VISIBLE
            }
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Only a fade-out ends invisible; a fade-in leaves the view visible at 0.96.
            override fun onAnimationEnd(animation: Animator) {
                if (!visibility)
                    this@DialogDimView.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        animator.start()

        this.animator = animator
    }
}
