/*
 * Shows a theme background and cross-fades to a new theme through an overlay child view drawn
 * above it. The main theme is this view's own background. The overlay theme sits on a child whose
 * alpha rises either through a 400 ms animator in switchTheme or by hand through setThemeProgress.
 * Committing moves the overlay's drawable onto this view and hides the overlay again. mainTheme
 * and overlayTheme record what each drawable shows, so a drawable is rebuilt only when its theme
 * changes.
 */
package com.jalralix.threetiles.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.collection.ui.tleThemeBackground
import app.util.getColorCompat
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification

class ThemeBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The child is added the first time this property is read. It starts invisible, so it covers
     * nothing until a transition shows it.
     */
    private val overlayView: View by lazy {
        View(context).apply {
            visibility = View.INVISIBLE
            addView(this)
        }
    }

    private var themeAnimator: ObjectAnimator? = null

    private var mainTheme: Theme? = null
    private var overlayTheme: Theme? = null

    private fun setupMainBackground(theme: Theme) {
        if (theme != mainTheme) {
            // If the overlay already shows this theme, its drawable is reused instead of being
            // built again.
            val drawable = if (overlayTheme == theme) {
                overlayView.background
            } else {
                buildBackground(theme)
            }
            mainTheme = theme
            background = drawable
        }
    }

    private fun setupOverlayBackground(theme: Theme) {
        if (theme != overlayTheme) {
            overlayTheme = theme
            overlayView.background = buildBackground(theme)
        }
    }

    fun commitOverlayTheme() {
        // Does nothing when no overlay theme is pending. Otherwise the overlay's drawable becomes
        // the main background, and the overlay is emptied and hidden.
        overlayTheme?.let { overlayTheme ->
            this.mainTheme = overlayTheme
            this.overlayTheme = null
            val theme = overlayView.background
            overlayView.background = null
            overlayView.visibility = View.INVISIBLE
            background = theme
        }
    }

    @SuppressLint("ResourceType")
    fun buildBackground(theme: Theme): Drawable {
        // TLE themes get a drawable from tleThemeBackground; any other theme gets a flat color
        // from its background color resource.
        return if (theme.isTle()) {
            tleThemeBackground(theme, context)
        } else {
            val color = context.getColorCompat(theme.bgColorResId())
            ColorDrawable(color)
        }
    }

    fun completeManualAnimation() {
        commitOverlayTheme()
    }

    fun resetManualAnimation() {
        // Drops the pending overlay without committing it, so the main background stays as it was.
        // Because overlayTheme is cleared, the next setup rebuilds the overlay drawable.
        overlayTheme?.let {
            overlayTheme = null
            overlayView.visibility = View.INVISIBLE
        }
    }

    fun setThemeProgress(nextTheme: Theme, progress: Float) {
        setupOverlayBackground(nextTheme)

        if (overlayView.visibility != View.VISIBLE) {
            overlayView.visibility = View.VISIBLE
        }

        // Progress outside 0..1 is clamped; for example, 1.4 gives full opacity and -0.2 gives
        // none.
        overlayView.alpha = progress.coerceIn(0f, 1f)
    }

    fun switchTheme(theme: Theme, animate: Boolean = false) {
        // Cancelling a running fade does not commit it, because its listeners act only on start
        // and end.
        themeAnimator?.cancel()
        themeAnimator = null

        if (theme != mainTheme) {
            // With no main theme yet there is nothing to fade from, so the first theme is set
            // directly.
            if (animate && mainTheme != null) {
                setupOverlayBackground(theme)

                // The overlay stays hidden at alpha 0 until the animator starts. The first
                // listener makes it visible on start, and the second commits it when the fade
                // ends.
                overlayView.visibility = View.INVISIBLE
                overlayView.alpha = 0f
                themeAnimator = ObjectAnimator.ofFloat(overlayView, View.ALPHA, 0f, 1f).apply {
                    duration = 400
                    interpolator = LinearInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {}

                        override fun onAnimationEnd(animation: Animator?) {}

                        override fun onAnimationCancel(animation: Animator?) {}

                        override fun onAnimationStart(animation: Animator?) {
                            overlayView.visibility = View.VISIBLE
                        }
                    })

                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {}

                        override fun onAnimationEnd(animation: Animator?) {
                            commitOverlayTheme()
                        }

                        override fun onAnimationCancel(animation: Animator?) {}

                        override fun onAnimationStart(animation: Animator?) {}
                    })
                    start()
                }
            } else {
                // The direct path also discards any pending overlay, so it no longer covers the
                // new main background.
                setupMainBackground(theme)

                if (overlayTheme != null) {
                    overlayTheme = null
                    overlayView.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        themeAnimator?.cancelWithoutNotification()
    }
}
