/*
 * Fills the view with cloud images that drift to the right at one steady speed. onSizeChanged
 * posts spawnClouds only while cloudItems is empty. spawnClouds sizes a square grid from the
 * view's area plus a margin on the left, places one cloud near each cell centre with a random
 * offset, and starts an animator set for each cloud. cloudItems keeps every cloud with its
 * animator so that onDetachedFromWindow can stop them all.
 */
package com.jalralix.threetiles.norlatix.race.ui.race.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalralix.threetiles.utils.animation.translationXAnimator
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import app.optional.dpToPx
import tile.master.connect.matching.game.R
import kotlin.math.sqrt

class RaceCloudsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val cloudItems = mutableListOf<Item>()
    // 5 clouds over the pixel area of a 223 by 412 dp box.
    private val cloudDensity by lazy { 5.0 / (223.dpToPx(context) * 412.dpToPx(context)) }
    /**
     * Reads the lazily computed density as a Double for the cloud count in spawnClouds.
     */
    private val cloudsPerSquarePixel get() = (cloudDensity as Number).toDouble()
    /**
     * A speed of 20 dp converted to pixels, used as pixels per second at the speed calculation
     * below.
     */
    private val cloudSpeedDp = 20.dpToPx(context)

    private val cloudDrawables = listOf(
        R.drawable.race_cloud_1,
        R.drawable.race_cloud_2,
        R.drawable.race_cloud_3,
        R.drawable.race_cloud_4,
        R.drawable.race_cloud_5,
        R.drawable.race_cloud_6,
        R.drawable.race_cloud_7
    )

    fun spawnClouds() {
        val waveAmplitude = 135.dpToPx(context)
        val areaWidth = width + waveAmplitude
        val height = height

        // The grid side is the square root rounded down, so the count is always a square from 4 to
        // 100: for example, 10 gives 3 columns and 9 clouds, 100 gives 10 columns.
        val numClouds = (areaWidth * height * cloudsPerSquarePixel).toInt().coerceIn(4..100)
        val columns = sqrt(numClouds.toFloat()).toInt().coerceAtLeast(2)
        val cloudCount = columns * columns

        val positions = mutableListOf<PointF>()
        val columnWidth = areaWidth / columns
        val rowHeight = height / columns

        for (col in 0 until columns) {
            for (row in 0 until columns) {
                // Cells span from -waveAmplitude to width, so the first columns start left of the
                // visible area.
                positions.add(
                    PointF(
                        col * columnWidth + columnWidth / 2f - waveAmplitude,
                        row * rowHeight + rowHeight / 2f
                    )
                )
            }
        }

        repeat(cloudCount) { i ->
            val cloud = ImageView(context).apply {
                setImageResource(cloudDrawables[i % cloudDrawables.size])
                adjustViewBounds = true
            }

            val layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

            // Stop spawning as soon as a cloud image is not a bitmap
            val bitmapDrawable = cloud.drawable as? BitmapDrawable ?: return

            val bitmapWidth = bitmapDrawable.intrinsicWidth.toFloat()
            val bitmapHeight = bitmapDrawable.intrinsicHeight.toFloat()

            // Determine cell position
            val basePosition = positions[i % positions.size]

            // Add random offset within cell
            val offsetX = (-bitmapWidth * 0.5f).toInt()..(bitmapWidth * 0.5f).toInt()
            // Offsets of up to half a bitmap's width and three quarters of its height let clouds
            // spill into neighbouring cells.
            val offsetY = (-bitmapHeight * 0.75f).toInt()..(bitmapHeight * 0.75f).toInt()
            val randomOffsetX = offsetX.random()
            val randomOffsetY = offsetY.random()

            // Subtracting half the bitmap size centres the image on the chosen point.
            val finalX = basePosition.x + randomOffsetX - bitmapWidth / 2f
            val finalY = basePosition.y + randomOffsetY - bitmapHeight / 2f
            // Only translationY is set here; the horizontal position comes from the animators.
            cloud.translationY = finalY

            cloud.layoutParams = layoutParams
            addView(cloud)

            // For example, 60 px per second gives 0.06 px per ms, so a 600 px trip lasts 10000 ms.
            val speedPxPerMs = cloudSpeedDp / 1000f
            val distanceToRight = width.toFloat() - finalX

// First animation: spawn position to right edge
            val forwardAnimator = cloud.translationXAnimator(finalX,
                width.toFloat()
            ).apply {
                // The duration scales with the remaining distance, so the first leg moves at the
                // same speed as the loop.
                duration = (distanceToRight / speedPxPerMs).toLong()
                interpolator = LinearInterpolator()
            }

            val distanceOffScreen = width.toFloat() + waveAmplitude

// Loop animation: from far left to right edge
            val loopAnimator = cloud.translationXAnimator(-waveAmplitude.toFloat(),
                width.toFloat()
            ).apply {
                duration = (distanceOffScreen / speedPxPerMs).toLong()
                interpolator = LinearInterpolator()
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
            }

// Combine them
            val animatorSet = AnimatorSet().apply {
                // The loop starts only after the first leg ends, so each cloud first finishes its
                // partial trip and then restarts from the far left forever.
                playSequentially(forwardAnimator, loopAnimator)
                start()
            }
            cloudItems += Item(cloud, animatorSet)
        }
    }

    override fun onDetachedFromWindow() {
        // cloudItems keeps its entries, so a later size change does not spawn clouds again.
        super.onDetachedFromWindow()
        // Stop animations without notifying listeners
        cloudItems.forEach { it.animator.cancelWithoutNotification() }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (cloudItems.isNotEmpty()) return
        // Posting runs spawning after this layout pass, so it reads the view's width and height at
        // that time.
        post { spawnClouds() }
    }

    data class Item(val view: ImageView, var animator: Animator)
}
