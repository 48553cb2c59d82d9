/*
 * Dims the whole view and cuts holes shaped like registered views, letting touches pass only
 * through those holes. addSpot stores each view with its on-screen bounds and a layout listener
 * that keeps those bounds current, and removeSpot, removeSpots and clear detach those listeners.
 * onDraw fills an offscreen buffer with the dim color, draws each spot view into its own bitmap,
 * erases that shape from the buffer and then copies the buffer to the screen. onTouchEvent checks
 * touches against the same bounds.
 */
package com.jalralix.threetiles.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.jalralix.threetiles.R.styleable
import com.jalralix.threetiles.utils.view.getBoundsOnScreen
import tile.master.connect.matching.game.R

class CutoutDimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val spots = ArrayList<Item>()
    /**
     * DST_OUT removes the destination wherever the source is opaque, so a spot's pixels erase the
     * dim in proportion to their alpha.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    @ColorInt
    private val dimColor: Int

    private var bufferCanvas: Canvas? = null
    private var buffer: Bitmap? = null

    init {
        val attributes = context.obtainStyledAttributes(attrs, styleable.CutoutDimView)
        // Index 0 of the CutoutDimView styleable is read, and dim_color is used when the attribute
        // is absent.
        dimColor = attributes.getColor(0, ContextCompat.getColor(context, R.color.dim_color))
        attributes.recycle()
    }

    fun addSpot(view: View, isAnimated: Boolean = false) {
        val item = Item(
            view,
            view.getBoundsOnScreen(),
            isAnimated
        )
        spots += item
        // The bounds are screen coordinates but are used as positions within this view, so holes
        // and touch checks line up only when this view starts at the screen's top-left. The
        // listener updates them in place without invalidating.
        item.layoutListener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            item.bounds.set(v.getBoundsOnScreen())
        }
        view.addOnLayoutChangeListener(item.layoutListener)
        invalidate()
    }

    fun clear() {
        spots.forEach { spot -> spot.view.removeOnLayoutChangeListener(spot.layoutListener) }
        spots.clear()
        // Dropping the buffer makes the next draw allocate a new one, which removeSpots does not
        // do.
        bufferCanvas = null
        buffer = null
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (spots.isEmpty()) {
            return
        }
        // One animated spot is enough to request another frame, so the view redraws every frame
        // while it exists.
        for (item in spots) {
            if (item.isAnimated) {
                invalidate()
                break
            }
        }

        var currentBuffer = buffer
        // The buffer is reused across frames and recreated only when it is missing or the view
        // size changed.
        if (currentBuffer == null || currentBuffer.width != width || currentBuffer.height != height) {
            currentBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            buffer = currentBuffer
            bufferCanvas = Canvas(currentBuffer)
        }
        val bufCanvas = bufferCanvas ?: return
        val buf = buffer ?: return

        // MULTIPLY with a transparent color zeroes every pixel, clearing the previous frame before
        // the dim fill.
        bufCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY)
        bufCanvas.drawColor(dimColor)
        for (item in spots) {
            // Zero-sized views are skipped because a bitmap cannot be created with a zero width or
            // height.
            if (item.view.width <= 0 || item.view.height <= 0) continue
            var b = item.bitmap
            if (b == null || b.width != item.view.width || b.height != item.view.height) {
                b = Bitmap.createBitmap(item.view.width, item.view.height, Bitmap.Config.ARGB_8888)
                item.bitmap = b
                item.canvas = Canvas(b)
            }
            val bitmap = item.bitmap ?: continue
            val canvasCache = item.canvas ?: continue
            canvasCache.drawColor(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY)

            // The spot view paints itself into its cached bitmap, so the hole follows the view's
            // drawn shape rather than its rectangle.
            item.view.draw(canvasCache)
            bufCanvas.drawBitmap(bitmap, item.bounds.left.toFloat(), item.bounds.top.toFloat(), paint)
        }

        canvas.drawBitmap(buf, 0f, 0f, null)
    }

    // Touches inside a spot pass through; all other touches are consumed while spots exist.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()

        if (visibility != View.VISIBLE) return false
        if (spots.isEmpty()) return false
        for (spot in spots) {
            if (spot.bounds.contains(x, y)) {
                return false
            }
        }
        return true
    }

    fun removeSpot(view: View) {
        // Listeners are detached first, and every entry for that view is removed, including
        // duplicates.
        spots.filter { it.view == view }.forEach { it.view.removeOnLayoutChangeListener(it.layoutListener) }
        spots.removeIf { it.view == view }
        invalidate()
    }

    fun removeSpots() {
        spots.forEach { spot -> spot.view.removeOnLayoutChangeListener(spot.layoutListener) }
        spots.clear()
        invalidate()
    }

    data class Item(
        val view: View,
        val bounds: Rect,
        val isAnimated: Boolean,
        var bitmap: Bitmap? = null,
        var canvas: Canvas? = null,
    ) {
        /**
         * addSpot assigns this right after constructing the item, and it stays outside the data
         * class's equality.
         */
        var layoutListener: View.OnLayoutChangeListener? = null
    }

    private companion object {
        const val DEFAULT_VALUE = 0
    }
}
