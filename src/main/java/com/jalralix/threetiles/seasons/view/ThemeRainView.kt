/*
 * Shows decor images for the current Theme drifting across the view. Most themes fall from top to
 * bottom and the Sea theme rises from bottom to top, and each item sways and tilts as it moves.
 * When the view, as a LifecycleObserver, receives ON_START, it posts a Handler callback that
 * creates one item and re-posts itself every 7 seconds until ON_STOP. Each item is an ImageView
 * driven by its own 20-second ValueAnimator, whose updates go to updateFallingItem and whose end
 * removes the view and its FallingItem record. movingItems, runningAnimations and the decorBitmaps
 * cache are shared by item creation, the animators and onDetachedFromWindow.
 */
package com.jalralix.threetiles.seasons.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.jalralix.threetiles.theme.Theme
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random
import tile.master.connect.matching.game.R

class ThemeRainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * Read each time an item is created. While it is null the timer keeps firing but adds nothing,
     * and changing it affects only items created afterwards.
     */
    var theme: Theme? = null

    private val random = Random.Default
    /**
     * The no-argument Handler uses the looper of the thread that builds the view, and that thread
     * runs the creation loop.
     */
    private val newItemHandler = Handler()
    private val newItemDelay = 7000L
    private val fallDuration = TimeUnit.SECONDS.toMillis(20)
    private val fallXVelocity = 50f
    /**
     * Largest sideways sway in pixels; start positions also keep this much plus the bitmap width
     * clear of the nearer edge.
     */
    private val maxXOffset = resources.getDimensionPixelSize(R.dimen.season_falling_item_max_x_offset)
        .toFloat()
    /**
     * movingItems and runningAnimations gain one entry per created item and lose it when its
     * animation ends. decorBitmaps only grows, with one decoded bitmap per resource id.
     */
    private val movingItems = ArrayList<FallingItem>()
    private val decorBitmaps = HashMap<Int, Bitmap>()
    private val runningAnimations = ArrayList<Animator>()
    private val linearInterpolator = LinearInterpolator()

    private fun generateNewFallingItem() {
        theme?.let {
            // nextInt(10) gives 0 to 9, so each variant is picked half the time.
            val decorVariant = if (random.nextInt(10) >= 5) 1 else 2
            val lastItem = movingItems.lastOrNull()
            // Index follows the newest item still moving and restarts at 0 once all have finished,
            // so consecutive overlapping items alternate parity.
            val index = (lastItem?.index ?: -1) + 1
            val decorBitmap = getDecorBitmap(it, decorVariant)
            // Even items start in the left half and odd ones in the right half. Example: with
            // width 1000, maxXOffset 30 and a bitmap 60 wide, an even x is max(90, 500·r), from 90
            // to 500, and an odd x is min(910, 500·(1 + r)), from 500 to 910.
            val xOffset = if (index % 2 == 0) {
                max(maxXOffset + decorBitmap.width, width / 2 * random.nextFloat())
            } else {
                min(width - (maxXOffset + decorBitmap.width), width / 2 * (1 + random.nextFloat()))
            }

            val itemView = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                setImageBitmap(decorBitmap)
                // A hardware layer lets the per-frame translation and rotation move the rendered
                // layer instead of redrawing the bitmap.
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }

            val fallDirection =
                when (theme) {
                    Theme.Sea -> {
                        FallDirection.BOTTOM_TOP
                    }
                    else -> {
                        FallDirection.TOP_BOTTOM
                    }
                }

            val fallingItem = FallingItem(
                    index,
                    startTime = System.currentTimeMillis(),
                    width = decorBitmap.width,
                    height = decorBitmap.height,
                    xOffset = xOffset.toFloat(),
                    view = itemView,
                    direction = fallDirection)

            movingItems.add(fallingItem)
            // The child is sized exactly to the bitmap, and that height also sets how far the item
            // travels.
            addView(itemView, fallingItem.width, fallingItem.height)

            ValueAnimator.ofFloat(0f, 1f)
                .apply {
                    duration = fallDuration
                    interpolator = linearInterpolator

                    // This listener only records the running animation; the second one cleans up
                    // when it ends.
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            runningAnimations += animation
                        }

                        override fun onAnimationEnd(animation: Animator) {
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })

                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        // Runs on the normal end after fallDuration. onDetachedFromWindow removes
                        // the listeners before cancelling, so there the lists are cleared directly
                        // instead.
                        override fun onAnimationEnd(animation: Animator) {
                            runningAnimations -= animation
                            movingItems.remove(fallingItem)
                            removeView(itemView)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })

                    // With the linear interpolator, the animated value equals elapsed time divided
                    // by fallDuration.
                    addUpdateListener { animation ->
                        updateFallingItem(fallingItem, animation.animatedValue as Float)
                    }

                    start()
                }
        }
    }

    /**
     * Themes not listed fall back to the summer pair. Halloween uses one drawable for both
     * variants, so the whole theme shares a single cache entry.
     */
    private fun getDecorBitmap(theme: Theme, decorVariant: Int): Bitmap {
        val decorResource = when (theme) {
            Theme.Sea -> if (decorVariant == 1) R.drawable.sea_decor_1 else R.drawable.sea_decor_2
            Theme.Summer -> if (decorVariant == 1) R.drawable.summer_decor_1 else R.drawable.summer_decor_2
            Theme.Fruits -> if (decorVariant == 1) R.drawable.fruit_decor_1 else R.drawable.fruit_decor_2
            Theme.Flowers -> if (decorVariant == 1) R.drawable.flower_decor_1 else R.drawable.flower_decor_2
            Theme.Sakura -> if (decorVariant == 1) R.drawable.sakura_decor_1 else R.drawable.sakura_decor_2
            Theme.Space -> if (decorVariant == 1) R.drawable.space_decor_1 else R.drawable.space_decor_2
            Theme.Halloween -> R.drawable.stub
            Theme.Beauty -> if (decorVariant == 1) R.drawable.beauty_decor_1 else R.drawable.beauty_decor_2
            Theme.Travel -> if (decorVariant == 1) R.drawable.travel_decor_1 else R.drawable.travel_decor_2
            Theme.Dino -> if (decorVariant == 1) R.drawable.dino_decor_1 else R.drawable.dino_decor_2
            Theme.Egypt -> if (decorVariant == 1) R.drawable.egypt_decor_1 else R.drawable.egypt_decor_2
            Theme.Xmas -> if (decorVariant == 1) R.drawable.xmas_decor_1 else R.drawable.xmas_decor_2
            else -> if (decorVariant == 1) R.drawable.summer_decor_1 else R.drawable.summer_decor_2
        }

        // Each drawable is decoded at most once per view, and every item using it shares the same
        // Bitmap.
        var bitmap = decorBitmaps[decorResource]

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(resources, decorResource)!!

            if (bitmap != null)
                decorBitmaps[decorResource] = bitmap
        }

        return bitmap
    }

    /**
     * After creating an item, the callback re-posts itself with the fixed 7 s delay, so one
     * ON_START starts a chain that runs until the handler's callbacks are removed.
     */
    private fun scheduleNewItemCreation(delay: Long) = newItemHandler
        .postDelayed({
            generateNewFallingItem()
            scheduleNewItemCreation(newItemDelay)
        }, delay)

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun startFallingItemsGeneration() {
        val lastItem = movingItems.lastOrNull()
        val lastItemStartTime = lastItem?.startTime ?: -1L

        // This keeps the 7 s spacing across a stop and start. If the newest moving item started
        // 3000 ms ago the delay is 4000. At 7000 ms or more the min caps it and the delay is 0,
        // and with no moving items creation starts at once.
        val delay =
                if (lastItemStartTime == -1L)
                    0L
                else
                    newItemDelay -
                            min(System.currentTimeMillis() - lastItemStartTime, newItemDelay)

        scheduleNewItemCreation(delay)
    }

    /**
     * Only halts creation; items already moving keep animating until their own end.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun stopFallingItemsGeneration() = newItemHandler
        .removeCallbacksAndMessages(null)

    private fun updateFallingItem(fallingItem: FallingItem, fraction: Float) = with(fallingItem) {
        // As fraction goes from 0 to 1, velocityFraction goes from 0 to 12.5, so the sine argument
        // covers about two full periods. The item swings up to maxXOffset pixels either side of
        // xOffset and tilts up to 45 degrees in step.
        val velocityFraction = (fraction * fallXVelocity / 4) % 360

        val xAnimationOffset =
                maxXOffset * sin(velocityFraction.toDouble())
                        .toFloat()

        val xAnimationRotation =
                45f * sin(velocityFraction.toDouble())
                        .toFloat()

        // Top-to-bottom starts at translationY 0 and ends at parent height plus item height, fully
        // past the bottom edge. Bottom-to-top covers the same distance in reverse and starts below
        // the bottom edge.
        view.translationY =
                if (direction == FallDirection.TOP_BOTTOM)
                    fraction * (this@ThemeRainView.height + this.height)
                else
                    (1 - fraction) * (this@ThemeRainView.height + this.height)

        view.translationX = xOffset +
                xAnimationOffset

        view.rotation =
                xAnimationRotation
    }


    /**
     * Sea items use BOTTOM_TOP and every other theme uses TOP_BOTTOM, so one view holds both kinds
     * if the theme changes while items move.
     */
    enum class FallDirection {
        TOP_BOTTOM, BOTTOM_TOP
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Listeners are removed before cancel, which also reports the end. Otherwise the cleanup
        // listener would remove entries from runningAnimations while this loop iterates it; the
        // lists and child views are then cleared directly.
        runningAnimations
            .forEach {
                it.removeAllListeners()
                it.cancel()
            }

        runningAnimations.clear()
        movingItems.clear()
        removeAllViews()
    }

    /**
     * startTime sets the restart delay, and index parity picks the half for the start x. width and
     * height give both the child size and the travel beyond the parent height.
     */
    inner class FallingItem(
        val index: Int,
        val startTime: Long,
        val width: Int,
        val height: Int,
        val xOffset: Float,
        val view: View,
        val direction: FallDirection
    )
}
