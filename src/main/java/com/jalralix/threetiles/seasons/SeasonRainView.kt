/*
 * Animates season decor images falling down the view, spawning one item every seven seconds
 * between the ON_START and ON_STOP events it observes. A Handler loop calls
 * generateNewFallingItem, which picks one of two bitmaps for the current season, chooses a side,
 * adds an ImageView and runs a twenty-second ValueAnimator. That animator's updates move, swing
 * and rotate the item through updateFallingItem. fallingItems and runningAnimations track live
 * items until each animation ends, and their start times let a restarted lifecycle keep the spawn
 * rhythm. Nothing spawns while season is null.
 */
package com.jalralix.threetiles.seasons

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
import tiles.game.core.levels.model.Season
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random
import tile.master.connect.matching.game.R

class SeasonRainView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    private val random: Random = Random.Default
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so spawns
     * run on that thread.
     */
    private val newItemHandler = Handler()
    private val newItemDelay: Long = 7000L
    private val fallDuration: Long = TimeUnit.SECONDS.toMillis(20)
    private val fallXVelocity: Float = 50F
    private val maxXOffset = resources.getDimensionPixelSize(R.dimen.season_falling_item_max_x_offset).toFloat()
    private val fallingItems = arrayListOf<FallingItem>()
    private val decorBitmaps = hashMapOf<Int, Bitmap>()
    private val runningAnimations = arrayListOf<Animator>()
    private val linearInterpolator = LinearInterpolator()
    var season: Season? = null

    private fun generateNewFallingItem() {
        val safeSeason = season ?: return
        // nextInt(10) yields 0 to 9, so 6 to 9 pick decor 1 (four in ten) and 0 to 5 pick decor 2
        // (six in ten).
        val decorNumber = if (random.nextInt(10) > 5) {
            1
        } else {
            2
        }

        // Continues from the newest live item and restarts at 0 once every earlier item has
        // finished.
        val sequence = (fallingItems.lastOrNull()?.sequence ?: -1) + 1
        val bitmap = getDecorBitmap(safeSeason, decorNumber)
        // items alternate between the left and the right half of the view
        val xOffset = if (sequence % 2 == 0) {
            // width / 2 is integer division; even items keep their left edge at least maxXOffset
            // plus the bitmap width in, odd items no further right than width minus that margin.
            // With width 1000, maxXOffset 30 and a 60 px bitmap, even gives max(90, r * 500) and
            // odd gives min(910, (r + 1) * 500).
            Math.max(maxXOffset + bitmap.width, random.nextFloat() * (width / 2))
        } else {
            Math.min(width - (maxXOffset + bitmap.width), (random.nextFloat() + 1) * (width / 2))
        }

        val itemView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageBitmap(bitmap)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        val fallingItem = FallingItem(sequence, System.currentTimeMillis(), bitmap.width, bitmap.height, xOffset, itemView)
        fallingItems.add(fallingItem)
        addView(itemView, fallingItem.width, fallingItem.height)
        ValueAnimator.ofFloat(0F, 1F).apply {
            duration = fallDuration
            interpolator = linearInterpolator
            // Registering the animator on start lets onDetachedFromWindow cancel it; the end
            // listener below drops the item and its view once the fall completes.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) {
                    runningAnimations.add(animation)
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    runningAnimations.remove(animation)
                    fallingItems.remove(fallingItem)
                    removeView(itemView)
                }
            })
            addUpdateListener {
                updateFallingItem(fallingItem, it.animatedValue as Float)
            }
            start()
        }
    }

    private fun getDecorBitmap(season: Season, decorNumber: Int): Bitmap {
        val resource = when (season) {
            Season.SUMMER -> if (decorNumber == 1) R.drawable.summer_decor_1 else R.drawable.summer_decor_2
            Season.WINTER -> if (decorNumber == 1) R.drawable.winter_decor_1 else R.drawable.winter_decor_2
            Season.FRUITS -> if (decorNumber == 1) R.drawable.fruit_decor_1 else R.drawable.fruit_decor_2
            Season.FLOWERS -> if (decorNumber == 1) R.drawable.flower_decor_1 else R.drawable.flower_decor_2
            Season.SAKURA -> if (decorNumber == 1) R.drawable.sakura_decor_1 else R.drawable.sakura_decor_2
        }

        // Decoded bitmaps are cached by resource id, so each drawable is decoded once and shared
        // by every item that uses it.
        return decorBitmaps[resource] ?: BitmapFactory.decodeResource(resources, resource).apply {
            if (this != null) {
                decorBitmaps[resource] = this
            }
        }
    }

    private fun scheduleNewItemCreation(delay: Long) {
        // Each run spawns one item and reposts itself with the fixed seven-second delay, a loop
        // that only removeCallbacksAndMessages breaks.
        newItemHandler.postDelayed({
            generateNewFallingItem()
            scheduleNewItemCreation(newItemDelay)
        }, delay)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun startFallingItemsGeneration() {
        // Keeps the seven-second rhythm across restarts: an item started 3000 ms ago gives a 4000
        // ms delay, one started 10 s ago is capped at 7000 ms and gives 0, and with no live items
        // the first spawn is immediate.
        val lastStartTime = fallingItems.lastOrNull()?.startTime ?: -1L
        val delay = if (lastStartTime == -1L) {
            0L
        } else {
            val diff = min(System.currentTimeMillis() - lastStartTime, newItemDelay)
            newItemDelay - diff
        }
        scheduleNewItemCreation(delay)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun stopFallingItemsGeneration() {
        // Drops pending spawns only; items already falling keep animating.
        newItemHandler.removeCallbacksAndMessages(null)
    }

    private fun updateFallingItem(fallingItem: FallingItem, progress: Float) {
        val itemView = fallingItem.itemView
        // Over one fall the angle runs from 0 to 12.5 radians, just under two full sine periods,
        // so each item swings side to side about twice.
        val angle = ((fallXVelocity * progress / 4) % 360.0F).toDouble()

        // One sine drives both the horizontal swing of up to plus or minus maxXOffset and a
        // rotation of up to plus or minus 45 degrees.
        val xSwing = maxXOffset * sin(angle).toFloat()
        val rotation = 45 * sin(angle).toFloat()

        // translationY runs from 0 to the view height plus the item height, so the item ends fully
        // below the bottom edge.
        itemView.translationY = (height + fallingItem.height) * progress
        itemView.translationX = fallingItem.xOffset + xSwing
        itemView.rotation = rotation
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners are removed before cancel because cancel fires onAnimationEnd, and the end
        // listener would otherwise remove from runningAnimations while it is being iterated.
        runningAnimations.forEach {
            it.removeAllListeners()
            it.cancel()
        }
        runningAnimations.clear()
        fallingItems.clear()
        removeAllViews()
    }

    /**
     * sequence picks the item's side, startTime feeds the restart delay, and the bitmap size and
     * base xOffset drive layout and motion.
     */
    inner class FallingItem(
        val sequence: Int,
        val startTime: Long,
        val width: Int,
        val height: Int,
        val xOffset: Float,
        val itemView: View
    )
}
