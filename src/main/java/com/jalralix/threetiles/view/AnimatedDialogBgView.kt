/*
 * Draws eight corner decoration images inside a frame layout and animates them in and out of view.
 * Each corner holds an "under" image with a foreground image above it. animateShow runs one alpha
 * animator and two translation animators together, and their update listeners pass a progress
 * value to setImagesAlpha and setImagesTranslation. Each translation call moves only one layer,
 * chosen by forUnder, so each layer has its own animator and timing. The running set is kept in
 * currentAnimator so that cancelAnimation, called before each new animation and on detach, can
 * stop it.
 */
package com.jalralix.threetiles.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

import app.shared.core.model.decor.BgDecorType
import app.shared.core.util.DecorResourceSet

import io.reactivex.rxjava3.disposables.Disposable

import kit.android.animator.ext.stop

/**
 * Only the two-argument constructor exists, so the view is built with an attribute set, as when
 * inflated from XML; attrs may be null.
 */
class AnimatedDialogBgView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    /**
     * Holds the AnimatorSet started by animateShow until cancelAnimation clears it; it is null
     * when nothing is running.
     */
    private var currentAnimator: Animator? = null
    private var disposable: Disposable? = null
    /**
     * Distance used by the fly-off phase: 1000 dp converted to pixels, for example 2000 px at
     * density 2.0. It is lazy, so resources are read only on first use.
     */
    private val offscreenOffset: Int by lazy { (1000 * resources.displayMetrics.density).toInt() }

    // The "under" views are created first so they are added below the others.
    private val imageViews: DecorResourceSet<ImageView> = run {
        // Each under image and its foreground image get the same corner flags, so both sit at the
        // same gravity corner.
        DecorResourceSet(
            topLeftUnder = createImageView(true, true),
            topRightUnder = createImageView(false, true),
            bottomLeftUnder = createImageView(true, false),
            bottomRightUnder = createImageView(false, false),
            topLeft = createImageView(true, true),
            topRight = createImageView(false, true),
            bottomLeft = createImageView(true, false),
            bottomRight = createImageView(false, false)
        )
    }

    /**
     * LEFT and RIGHT are used instead of START and END, so the images stay on the physical sides
     * in right-to-left layouts too.
     */
    @SuppressLint("RtlHardcoded")
    fun createImageView(left: Boolean, top: Boolean): ImageView {
        val imageView = ImageView(context)
        val horizontalGravity = if (left) Gravity.LEFT else Gravity.RIGHT
        val verticalGravity = if (top) Gravity.TOP else Gravity.BOTTOM
        // One horizontal and one vertical flag pin the wrap-content image to its corner, for
        // example LEFT or TOP for the top-left slot.
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, horizontalGravity or verticalGravity)
        imageView.layoutParams = layoutParams

        // The returned view already has this layout as its parent, so adding it to another parent
        // without removing it first would throw.
        this.addView(imageView)

        return imageView
    }

    var backgroundConfig: BgDecorType? = null

    //region manage alpha of images

    fun setImagesAlpha(progress: Float) {
        // Gives both layers of all four corners the same progress as alpha. An image whose width
        // is still 0, such as before its first layout, is forced to alpha 0 instead. For example,
        // progress 0.6 gives 0.6 to a 120 px wide image and 0 to one with zero width.
        imageViews.topLeft.apply {
            if (width == 0) {
                this.alpha = 0.0f
            } else {
                this.alpha = progress
            }
        }

        imageViews.topLeftUnder.apply {
            if (width == 0) {
                this.alpha = 0.0f
            } else {
                this.alpha = progress
            }
        }

        imageViews.topRight.apply {
            if (width == 0) {
                this.alpha = 0.0f
            } else {
                this.alpha = progress
            }
        }

        imageViews.topRightUnder.apply {
            if (width == 0) {
                this.alpha = 0.0f
            } else {
                this.alpha = progress
            }
        }

        imageViews.bottomLeft.apply {
            if (width == 0) {
                this.alpha = 0.0f
            } else {
                this.alpha = progress
            }
        }

        imageViews.bottomLeftUnder.apply {
            if (width == 0) {
                this.alpha = 0.0f
            } else {
                this.alpha = progress
            }
        }

        imageViews.bottomRight.apply {
            if (width == 0) {
                this.alpha = 0.0f
            } else {
                this.alpha = progress
            }
        }

        imageViews.bottomRightUnder.apply {
            if (width == 0) {
                this.alpha = 0.0f
            } else {
                this.alpha = progress
            }
        }
    }

    //endregion

    //region manage translation
    fun setImagesTranslation(progress: Float, outOfScreen: Boolean, forUnder: Boolean) {
        // Moves each corner image along a straight line with target = from + (to - from) *
        // progress. With outOfScreen false, the image goes from a spot shifted outward by its own
        // size to its resting place. With outOfScreen true, it goes from rest to offscreenOffset
        // outward. Only the layer picked by forUnder is touched, and the other layer keeps its
        // translation.
        imageViews.topLeft.apply {
            if (!forUnder) {
                val fromX: Int
                val fromY: Int
                val toX: Int
                val toY: Int
                if (outOfScreen) {
                    fromX = 0
                    fromY = 0

                    // For the top-left corner both offsets are negative, so the image moves up and
                    // to the left.
                    toX = -offscreenOffset
                    toY = -offscreenOffset

                } else {
                    // Example: a 120 x 80 image at progress 0.25 lands at x = -120 + 120 * 0.25 =
                    // -90 and y = -80 + 80 * 0.25 = -60.
                    fromX = -this.width
                    fromY = -this.height

                    toX = 0
                    toY = 0
                }

                val targetX = fromX + (toX - fromX) * progress
                val targetY = fromY + (toY - fromY) * progress

                this.translationX = targetX
                this.translationY = targetY
            }
        }

        imageViews.topLeftUnder.apply {
            if (forUnder) {
                val fromX: Int
                val fromY: Int
                val toX: Int
                val toY: Int
                if (outOfScreen) {
                    fromX = 0
                    fromY = 0

                    toX = -offscreenOffset
                    toY = -offscreenOffset

                } else {
                    fromX = -this.width
                    fromY = -this.height

                    toX = 0
                    toY = 0
                }

                val targetX = fromX + (toX - fromX) * progress
                val targetY = fromY + (toY - fromY) * progress

                this.translationX = targetX
                this.translationY = targetY
            }
        }

        imageViews.topRight.apply {
            if (!forUnder) {
                val fromX: Int
                val fromY: Int
                val toX: Int
                val toY: Int
                if (outOfScreen) {
                    fromX = 0
                    fromY = 0

                    // Right-hand corners use a positive x offset, so the image moves to the right,
                    // while y still moves up.
                    toX = offscreenOffset
                    toY = -offscreenOffset

                } else {
                    fromX = this.width
                    fromY = -this.height

                    toX = 0
                    toY = 0
                }

                val targetX = fromX + (toX - fromX) * progress
                val targetY = fromY + (toY - fromY) * progress

                this.translationX = targetX
                this.translationY = targetY
            }
        }

        imageViews.topRightUnder.apply {
            if (forUnder) {
                val fromX: Int
                val fromY: Int
                val toX: Int
                val toY: Int
                if (outOfScreen) {
                    fromX = 0
                    fromY = 0

                    toX = offscreenOffset
                    toY = -offscreenOffset

                } else {
                    fromX = this.width
                    fromY = -this.height

                    toX = 0
                    toY = 0
                }

                val targetX = fromX + (toX - fromX) * progress
                val targetY = fromY + (toY - fromY) * progress

                this.translationX = targetX
                this.translationY = targetY
            }
        }

        imageViews.bottomLeft.apply {
            if (!forUnder) {
                val fromX: Int
                val fromY: Int
                val toX: Int
                val toY: Int
                if (outOfScreen) {
                    fromX = 0
                    fromY = 0

                    toX = -offscreenOffset
                    toY = offscreenOffset

                } else {
                    // Bottom corners use a positive y offset, so the image starts below its
                    // resting place.
                    fromX = -this.width
                    fromY = this.height

                    toX = 0
                    toY = 0
                }

                val targetX = fromX + (toX - fromX) * progress
                val targetY = fromY + (toY - fromY) * progress

                this.translationX = targetX
                this.translationY = targetY
            }
        }

        imageViews.bottomLeftUnder.apply {
            if (forUnder) {
                val fromX: Int
                val fromY: Int
                val toX: Int
                val toY: Int
                if (outOfScreen) {
                    fromX = 0
                    fromY = 0

                    toX = -offscreenOffset
                    toY = offscreenOffset

                } else {
                    fromX = -this.width
                    fromY = this.height

                    toX = 0
                    toY = 0
                }

                val targetX = fromX + (toX - fromX) * progress
                val targetY = fromY + (toY - fromY) * progress

                this.translationX = targetX
                this.translationY = targetY
            }
        }

        imageViews.bottomRight.apply {
            if (!forUnder) {
                val fromX: Int
                val fromY: Int
                val toX: Int
                val toY: Int
                if (outOfScreen) {
                    fromX = 0
                    fromY = 0

                    toX = offscreenOffset
                    toY = offscreenOffset

                } else {
                    fromX = this.width
                    fromY = this.height

                    toX = 0
                    toY = 0
                }

                val targetX = fromX + (toX - fromX) * progress
                val targetY = fromY + (toY - fromY) * progress

                this.translationX = targetX
                this.translationY = targetY
            }
        }

        imageViews.bottomRightUnder.apply {
            if (forUnder) {
                val fromX: Int
                val fromY: Int
                val toX: Int
                val toY: Int
                if (outOfScreen) {
                    fromX = 0
                    fromY = 0

                    toX = offscreenOffset
                    toY = offscreenOffset

                } else {
                    fromX = this.width
                    fromY = this.height

                    toX = 0
                    toY = 0
                }

                val targetX = fromX + (toX - fromX) * progress
                val targetY = fromY + (toY - fromY) * progress

                this.translationX = targetX
                this.translationY = targetY
            }
        }
    }
    //endregion

    //region animation
    fun cancelAnimation() {
        // After this runs, both fields are null, so a second call does nothing more.
        disposable?.dispose()
        disposable = null
        // The started check skips stopping an animator that has not started or has already ended.
        if (currentAnimator?.isStarted == true) {
            currentAnimator?.stop()
        }

        currentAnimator = null
    }

    /**
     * Progress runs from 0 to 1 on entry and from 1 to 0 on exit, so the same alpha and
     * translation formulas play forwards or backwards.
     */
    fun animateShow(enter: Boolean) {
        // Cancelling first stops the old animators' update listeners from writing alpha and
        // translation alongside the new ones.
        cancelAnimation()

        val floatArray = if (enter) {
            floatArrayOf(0.0f, 1.0f)
        } else {
            floatArrayOf(1.0f, 0.0f)
        }

        // The start value is applied to both layers before anything starts, so no image shows at
        // its old position. This includes the foreground layer while it waits out its 50 ms start
        // delay on entry.
        setImagesAlpha(floatArray.first())
        setImagesTranslation(floatArray.first(), false, true)
        setImagesTranslation(floatArray.first(), false, false)

        // Alpha and the slide last 400 ms on entry and 200 ms on exit; the fly-off phase added on
        // entry runs another 200 ms.
        val duration = if (enter) {
            400L
        } else {
            200L
        }

        // This animator drives only alpha, for both layers.
        val animator = ValueAnimator.ofFloat(*floatArray.copyOf()).apply {
            this.duration = duration
            this.interpolator = FastOutLinearInInterpolator()

            addUpdateListener { valueAnimator ->
                setImagesAlpha(valueAnimator.animatedValue as Float)
            }
        }

        val underAnimator: Animator = createAnimator(floatArray, enter, duration, true)
        val foregroundAnimator = createAnimator(floatArray, enter, duration, false)

        val animatorSet = AnimatorSet().apply {
            // Played side by side. On entry, alpha reaches 1 at 400 ms, the under layer finishes
            // at 600 ms and the foreground at 650 ms. On exit, all three end together at 200 ms.
            playTogether(animator, underAnimator, foregroundAnimator)
        }

        animatorSet.start()
        // Kept after starting so that cancelAnimation can stop the whole set.
        currentAnimator = animatorSet
    }
    //endregion

    fun createAnimator(floatArray: FloatArray, enter: Boolean, duration: Long, forUnder: Boolean): Animator {
        // Builds the translation animation for one layer. The first phase slides the layer between
        // its offset start and its rest position. On entry, a second phase played after it carries
        // the layer from rest to offscreenOffset outward, with progress 0 to 1. So after showing,
        // the images end far from their corners while alpha stays at 1.
        val inAnimator = ValueAnimator.ofFloat(*floatArray.copyOf()).apply {
            // Only the foreground layer waits 50 ms on entry, so the under layer starts moving
            // first.
            if (enter && !forUnder) {
                startDelay = 50
            }

            addUpdateListener { valueAnimator ->
                setImagesTranslation(valueAnimator.animatedValue as Float, false, forUnder)
            }

            this.duration = duration

            this.interpolator = FastOutSlowInInterpolator()
        }

        // On exit there is no fly-off phase: the slide back toward the corner, with progress 1 to
        // 0, is the whole movement.
        val outAnimator = if (enter) {
            ValueAnimator.ofFloat(*floatArray.copyOf()).apply {
                this.duration = 200L

                this.interpolator = LinearOutSlowInInterpolator()

                addUpdateListener { valueAnimator ->
                    setImagesTranslation(valueAnimator.animatedValue as Float, true, forUnder)
                }
            }
        } else {
            null
        }

        val animator = if (outAnimator != null) {
            AnimatorSet().apply {
                playSequentially(inAnimator, outAnimator)
            }
        } else {
            inAnimator
        }

        return animator
    }

    /**
     * Stopping here keeps update listeners from moving the images once the view is off the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        cancelAnimation()
    }

    companion object {
        const val defaultIndex = 0
    }
}
