/*
 * Fills a FrameLayout with cloud images that drift to the right at one steady speed and then loop
 * forever. The first time the view gets a size, populateClouds picks a cloud count from the area,
 * lays start points on a square grid that reaches additionalSpace past the left edge, and jitters
 * each cloud. Each cloud then runs two steps: one pass from its start to the right edge, then an
 * endless loop from -additionalSpace to width. cloudItems keeps each cloud's view and animator,
 * and onDetachedFromWindow cancels them all.
 */
package com.jalralix.threetiles.norlatix.ui.race.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import clouds.CloudsPerPixelInitializer
import com.jalralix.threetiles.R
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.utils.animation.translationXAnimator
import app.optional.dpToPx
import kotlin.math.sqrt

class RaceCloudsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : FrameLayout(context, attributeSet) {

    private val cloudItems = mutableListOf<Item>()
    /**
     * Computed on first read by CloudsPerPixelInitializer, which happens inside populateClouds.
     */
    private val cloudsPerSquarePixel: Double by lazy(CloudsPerPixelInitializer(context))
    private val cloudSpeed = 20.dpToPx(context)

    private val cloudDrawableIds = listOf(
        R.drawable.img_clouds_1,
        R.drawable.img_clouds_2,
        R.drawable.img_clouds_3,
        R.drawable.img_clouds_4,
        R.drawable.img_clouds_5,
        R.drawable.img_clouds_6,
        R.drawable.img_clouds_7,
    )

    private fun populateClouds() {
        // Clouds start and restart this far left of the view, so they come in from off-screen.
        val additionalSpace = 135.dpToPx(context)
        val spaceForClouds = (width + additionalSpace) * height
        // Example: density × area = 30 gives 30, then sqrt gives 5 per side and 25 clouds; any
        // result below 4 is raised to 4, giving a 2×2 grid.
        val totalCloudsCount =
            (cloudsPerSquarePixel * spaceForClouds).toInt()
                .coerceIn(4, 100)
        val cloudsPerDimension = sqrt(totalCloudsCount.toFloat()).toInt()
            .coerceAtLeast(2)
        val totalCloudsPerView = cloudsPerDimension * cloudsPerDimension
        // Start positions form a grid that also covers the space left of the view
        val positions = mutableListOf<PointF>()
        // Example: width 1000, additionalSpace 300, 5 per side gives stageWidth 260, so the first
        // column centre is 130 - 300 = -170.
        val stageWidth = (width + additionalSpace) / cloudsPerDimension
        val stageHeight = height / cloudsPerDimension
        for (column in 0 until cloudsPerDimension) {
            for (row in 0 until cloudsPerDimension) {
                positions.add(
                    PointF(
                        stageWidth / 2f + column * stageWidth - additionalSpace.toFloat(),
                        stageHeight / 2f + row * stageHeight
                    )
                )
            }
        }
        for (i in 0 until totalCloudsPerView) {
            val cloudsView = ImageView(context)
            // The seven images are reused in turn, so cloud 7 gets the first image again.
            cloudsView.setImageResource(cloudDrawableIds[i % cloudDrawableIds.size])
            cloudsView.adjustViewBounds = true
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            // If the image is not a BitmapDrawable, the loop stops and no further clouds are
            // added.
            val drawable = cloudsView.drawable as? BitmapDrawable ?: break
            val drawableWidth = drawable.intrinsicWidth
            val drawableHeight = drawable.intrinsicHeight
            val startPosition = positions[i % positions.size]
            // The random shift can be up to half the image width and three quarters of its height,
            // so a cloud may leave its grid cell.
            val shiftInsideStageMaxWidth = (drawableWidth * .5f).toInt()
            val shiftInsideStageMaxHeight = (drawableHeight * .75f).toInt()
            val shiftInsideStageWidth = (-shiftInsideStageMaxWidth..shiftInsideStageMaxWidth).random()
            val shiftInsideStageHeight =
                (-shiftInsideStageMaxHeight..shiftInsideStageMaxHeight).random()
            // Subtracting half the size makes the grid point the cloud's centre rather than its
            // top-left corner.
            val offsetX = startPosition.x + shiftInsideStageWidth - (drawableWidth / 2f)
            val offsetY = startPosition.y + shiftInsideStageHeight - (drawableHeight / 2f)
            // Only X is animated, so the vertical position set here never changes.
            cloudsView.translationY = offsetY
            cloudsView.layoutParams = layoutParams
            addView(cloudsView)
            val initialMovementSpeed = cloudSpeed / 1000f
            val fromX = offsetX
            val toX = width.toFloat()
            val initialStep = translationXAnimator(cloudsView, fromX, toX)
            // Distance divided by speed keeps the first pass at the loop's speed; from -170 to
            // 1000 at 0.06 px/ms takes 19500 ms.
            initialStep.duration = ((toX - fromX) / initialMovementSpeed).toLong()
            initialStep.interpolator = LinearInterpolator()
            val repeatedStep = translationXAnimator(cloudsView, -additionalSpace.toFloat(), width.toFloat())
            repeatedStep.duration = ((width.toFloat() - (-additionalSpace)) / initialMovementSpeed).toLong()
            repeatedStep.interpolator = LinearInterpolator()
            // With RESTART, each cycle jumps back to -additionalSpace instead of reversing.
            repeatedStep.repeatMode = ValueAnimator.RESTART
            repeatedStep.repeatCount = ValueAnimator.INFINITE
            val cloudsSequence = AnimatorSet()
            cloudsSequence.playSequentially(initialStep, repeatedStep)
            cloudsSequence.start()
            val item = Item(cloudsView, cloudsSequence)
            cloudItems.add(item)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cloudItems.forEach { item -> cancelWithoutNotification(item.animator) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // An existing set of clouds blocks a second fill when the size changes again, and posting
        // runs the fill later on the UI thread.
        if(cloudItems.isEmpty()) {
            post{
                populateClouds()
            }
        }

    }

    /**
     * Pairs each cloud view with the animator that onDetachedFromWindow cancels.
     */
    data class Item(
        val view: ImageView,
        var animator: Animator,
    )
}
