/*
 * Draws a tilted white stripe that sweeps left to right across the view as a periodic blink. start
 * posts a self-repeating main-thread callback and also blinks at once. Each trigger runs
 * updateCachedBitmap, which rebuilds a size-matched rounded bitmap on the computation scheduler
 * when needed and then calls startBlink. startBlink sets the line ends and animates progress for
 * 500 ms, and onDraw draws the line shifted by progress while animating is true. Detaching cancels
 * the animator, the callbacks and any pending build, so start must be called again afterwards.
 */
package com.jalralix.threetiles.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import io.reactivex.rxjava3.kotlin.addTo
import tile.master.connect.matching.game.R
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

class AddCellBlinkView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    //region Data
    private val lineWidth: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.line_width)
    }
    private val cornerRadius: Float by lazy {
        resources.getDimension(R.dimen.corner_radius)
    }
    /**
     * drawLine ignores the FILL style and strokes with strokeWidth, so the stripe is lineWidth
     * pixels thick.
     */
    internal val paint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            color = Color.WHITE
            strokeWidth = lineWidth.toFloat()
        }
    }

    private val startPoint: PointF = PointF()
    private val endPoint: PointF = PointF()

    internal var progress = 0f
    private var animating = false
    private var animator: ValueAnimator? = null

    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    internal var cachedBitmap: Bitmap? = null

    /**
     * All scheduled blinks are posted through this main-thread handler, and
     * removeCallbacksAndMessages(null) drops every one of them.
     */
    private val handler = Handler(Looper.getMainLooper())
    //endregion

    //region Lifecycle
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        animator?.cancelWithoutNotification()
        animator = null

        handler.removeCallbacksAndMessages(null)
        // Disposing stops a bitmap build that is still running from delivering its result, so no
        // blink starts after detach.
        disposables.clear()
    }
    //endregion

    //region Drawing
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (animating) {
            val startX = startPoint.x
            val startY = startPoint.y
            val endX = endPoint.x
            val endY = endPoint.y
            canvas.drawLine(startX + progress, startY, endX + progress, endY, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Drops the old bitmap, so the next updateCachedBitmap finds no match and rebuilds at the
        // new size.
        cachedBitmap = null
    }
    //endregion

    //region Logic
    fun start(interval: Long) {
        // Clears any earlier schedule so that repeated start calls do not stack periodic blinks.
        handler.removeCallbacksAndMessages(null)

        scheduleBlink(interval)

        // Plays the first blink right away instead of waiting a full interval.
        updateCachedBitmap()
    }

    fun stop() {
        // Stops only future blinks. A blink already animating, or a bitmap build in flight that
        // will start one, still completes.
        handler.removeCallbacksAndMessages(null)
    }

    internal fun scheduleBlink(interval: Long) {
        // Each run posts itself again, so blinks repeat every interval until stop, start or detach
        // removes the callback.
        handler.postDelayed({
            updateCachedBitmap()
            scheduleBlink(interval)
        }, interval)
    }

    // Builds the background bitmap for the current size if needed, then plays one blink.
    fun updateCachedBitmap() {
        val onReady: () -> Unit = { startBlink() }

        // Before layout, nothing happens here; the scheduled callbacks try again after each
        // interval.
        if (width == 0 || height == 0) return
        if (cachedBitmap?.width == width && cachedBitmap?.height == height) {
            onReady()
            return
        }

        // Captures the current size so the background build uses the dimensions just checked, even
        // if the view resizes meanwhile.
        val width = width
        val height = height

        io.reactivex.rxjava3.core.Observable
                .fromCallable { createRoundedBitmap(width, height) }
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { bitmap: Bitmap ->
                    cachedBitmap = bitmap
                    onReady()
                }
                .addTo(disposables)
    }
    //endregion

    //region Animation
    private fun startBlink() {
        animator?.cancelWithoutNotification()
        animator = null

        animating = true

        val bitmapHeight = height
        val bitmapWidth = width
        // Twice the perimeter, which is long enough for the stripe to cover the whole height
        // wherever it is drawn.
        val bitmapSize = (bitmapWidth + bitmapHeight) * 2

        val halfLineWidth = lineWidth / 2f
        val angle = Math.toRadians(23.0)

        val startPoint = startPoint
        // The line starts just left of the view, lineWidth below the bottom, tilted 23° from
        // vertical. Example with w=100, h=50, lineWidth=10: startX = -(0.424*50+5) = -26.2 and
        // startY = 60.
        startPoint.x = -(tan(angle) * bitmapHeight + halfLineWidth).toFloat()
        startPoint.y = height.toFloat() + lineWidth

        val endPoint = endPoint
        // The far end lies bitmapSize along the tilt. With the numbers above, endX ≈
        // 0.391*300-26.2 ≈ 91.0 and endY ≈ 60-0.921*300 ≈ -216.2, well above the top.
        endPoint.x = (sin(angle) * bitmapSize + startPoint.x).toFloat()
        endPoint.y = (startPoint.y - cos(angle) * bitmapSize).toFloat()

        // This sweep moves the bottom end to width plus half a line: 100+26.2+5 = 131.2, so the
        // bottom ends at x = 105.
        val end = width - startPoint.x + halfLineWidth

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500L
            addUpdateListener { animation ->
                progress = (animation.animatedValue as Float) * end
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // From the next redraw on, onDraw no longer draws the stripe.
                    animating = false
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }
    //endregion

    //region Utils
    private fun createRoundedBitmap(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val paint = Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#fcf5e2")
            style = Paint.Style.FILL
        }

        // The left edge starts one radius outside the bitmap, so only the right corners appear
        // rounded and the left edge stays square.
        val left = -cornerRadius
        val top = 0f
        val right = width.toFloat()
        val bottom = height.toFloat()

        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint)

        return bitmap
    }
    //endregion

}
