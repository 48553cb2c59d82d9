/*
 * Shows falling theme decorations as image views inside a frame, reusing them through a pool keyed
 * by drawable resource id. Setting theme cancels animators and removes all children, then prewarms
 * three hidden views per decoration. obtainView hands out a pooled or new view, and recycleView
 * hides it and returns it to the pool. Drops are posted as RainStartTask on a main-thread handler.
 * The lifecycle callbacks start that on resume and stop it on pause, and detaching clears
 * animators, drops, children and pooled views.
 */
package com.jalralix.threetiles.view

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import rain.RainStartTask
import com.jalralix.threetiles.theme.Theme
import tile.master.connect.matching.game.R
import java.util.LinkedList

class ThemeRainView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0), DefaultLifecycleObserver {

    var theme: Theme? = null
        set(value) {
            val oldTheme = field
            field = value
            viewPool.clear()
            animators.forEach { it.cancel() }
            animators.clear()
            removeAllViews()
            val decors = DecorationsByTheme.decorationsByTheme[field]
            decors?.forEachIndexed { index, i ->
                // предзагрузка views с тегом i
                (0..2).mapNotNull { obtainView(index) }.forEach {
                    recycleView(it)
                }
            }

            // Only a change away from no theme restarts scheduling here. Switching between two
            // themes leaves any pending post in place.
            if (oldTheme == null && running) scheduleNextDrop()
        }

    var running: Boolean = false
    private val handler = Handler(Looper.getMainLooper())

    internal val duration = 7_000L
    val amplitude = resources.getDimension(R.dimen.season_falling_item_max_x_offset)

    inner class Drop(
        val resId: Int,
        val startTime: Long,
        val startX: Float,
        val view: View,
        val direction: Direction
    )

    internal val drops = arrayListOf<Drop>()
    private val bitmapCache = HashMap<Int, Bitmap>()
    private val viewPool = HashMap<Int, MutableList<ImageView>>()

    internal val animators = arrayListOf<Animator>()

    fun recycleView(view: ImageView) {
        view.visibility = INVISIBLE
        // Views made by obtainView carry their resource id as tag, so this key matches the one
        // obtainView looks up.
        val tag = (view.tag as? Int) ?: DEFAULT_TAG
        val pooled = viewPool[tag]
        // the pool keeps at most 20 views per decor, extra ones are dropped
        if (pooled != null && pooled.size < 20) {
            pooled.add(view)
        } else {
            removeView(view)
        }
    }

    fun obtainView(tag: Int?): ImageView? {
        val decors = DecorationsByTheme.decorationsByTheme[this.theme] ?: return null
        // A null tag picks a random decoration, and an index past the list end falls back to the
        // first one.
        val resId =
            if (tag == null) decors.random() else decors.getOrNull(tag) ?: decors.first()
        val imageViews = viewPool.getOrPut(resId) { LinkedList() }
        // recycleView only hid the view, so a pooled one is made visible again with no offset or
        // rotation.
        val decorImage = imageViews.removeFirstOrNull()?.apply {
            visibility = VISIBLE
            translationX = 0f
            translationY = 0f
            rotation = 0f
        } ?: run {
            val bitmap =
                bitmapCache.getOrPut(resId) { BitmapFactory.decodeResource(resources, resId) }
            ImageView(context).apply {
                this.tag = resId
                this.setLayerType(LAYER_TYPE_HARDWARE, null)
                setImageBitmap(bitmap)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                // The child is laid out at the bitmap's pixel size.
                addView(this, bitmap.width, bitmap.height)
            }
        }

        return decorImage
    }

    fun scheduleNextDrop() {
        running = false
        handler.removeCallbacksAndMessages(null)
        running = true
        val lastDropTime = drops.firstOrNull()?.startTime

        // Waits until duration has passed since the first drop's start. A drop that began 2,000 ms
        // ago gives 7,000 − 2,000 = 5,000 ms. No drops, or more than 7,000 ms elapsed, gives 0.
        val delay = if (lastDropTime == null) 0L else (System.currentTimeMillis() - lastDropTime).let {
            duration - it
        }.coerceIn(0L, duration)

        handler.postDelayed(RainStartTask(this), delay)
    }

    /**
     * Decorations fall while the host screen is resumed.
     */
    override fun onResume(owner: LifecycleOwner) {
        scheduleNextDrop()
    }

    override fun onPause(owner: LifecycleOwner) {
        running = false
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners are removed first so the cancel below delivers no cancel or end callbacks to
        // them.
        animators.forEach {
            it.removeAllListeners()
            it.cancel()
        }
        animators.clear()
        drops.clear()
        removeAllViews()
        viewPool.clear()
    }

    enum class Direction {
        TOP_BOTTOM,
        BOTTOM_TOP
    }

    companion object {

        const val DEFAULT_TAG = 0

        /**
         * Drops a theme lets fall at once; read by the drop animation.
         */
        const val count = 1
    }

}
