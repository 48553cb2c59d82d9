/*
 * Draws a wheel of equal sectors, one per entry in wheelItems, and places a rotated WheelItemView
 * for each entry on a circle around a small centered anchor view using ConstraintLayout circle
 * constraints. onSizeChanged derives every drawing bound from the padded size and schedules item
 * sizes and radii to be re-applied. Setting wheelItems rebuilds the child views from the current
 * bounds. rotateWheelToTarget spins the whole view so the chosen sector ends at the top, calling
 * the pin callback as sectors pass and the selection callback when the spin ends.
 */
package com.jalralix.threetiles.wheel

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.util.getColorCompat
import app.wheel.WheelType
import app.wheel.getSectorColors
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.tan
import tile.master.connect.matching.game.R

class WheelView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var wheelItemSelectedListener: ((WheelItem, WheelItemView) -> Unit)? = null
    private var wheelTouchPinListener: (() -> Unit)? = null

    var wheelType: WheelType? = null
    private val sectorPaint = Paint().apply { isAntiAlias = true }
    private val lineWidth = context.resources.getDimension(R.dimen.wheel_line_width)
    private val lineColor = context.getColorCompat(R.color.wheel_line)
    private val wheelItemMaxSize = context.resources.getDimensionPixelSize(R.dimen.wheel_item_max_size)

    private val linePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE

        strokeWidth = lineWidth
        color = lineColor
    }

    private val sectorBounds = RectF()

    private val lineOuterBorderBounds = RectF()
    private val lineInnerBorderBounds = RectF()

    private val sectorBorderWidth = context.resources.getDimension(R.dimen.wheel_sector_border_width)
    private val sectorBorderBounds = RectF()
    // This is the stroke width of each decor ring, one sixth of the radius inside the sector
    // border, recomputed on resize and on new items.
    private var decorWidth = 0f

    // Wheel Items State

    var wheelItems: List<WheelItem> = emptyList()
        set(value) {
            field = value
            updateWheelItemViews()
            recomputeDecorWidth()
            invalidate()
        }

    // Wheel Items Views State

    private val centerViewSize = sectorBorderWidth.toInt()
    // This is an invisible anchor, centered in the content area; every item view's circle
    // constraint is measured from its center.
    private val centerView = View(context).apply {
        id = View.generateViewId()
    }

    private val wheelItemViews = ArrayList<WheelItemView>()

    init {
        addView(
                centerView,
                LayoutParams(centerViewSize, centerViewSize).apply {
                    startToStart = LayoutParams.PARENT_ID
                    endToEnd = LayoutParams.PARENT_ID

                    topToTop = LayoutParams.PARENT_ID
                    bottomToBottom = LayoutParams.PARENT_ID
                }
        )
    }

    // Item 0 gets angle 0, which for a ConstraintLayout circle constraint is straight up; with 4
    // items, index 3 gets 270.
    private fun calculateItemAngle(index: Int) = index * getItemSectorAngle()

    private fun calculateItemCircleRadius(): Int {
        val coeff = 0.65f
        // Items sit at 65% of the wheel radius: a 600 px wide wheel gives 300 × 0.65 = 195.
        return (sectorBounds.width() / 2 * coeff).roundToInt()
    }

    private fun calculateItemSize(): Int {
        val halfAngle = getItemSectorAngle() / 2
        val length = calculateItemCircleRadius()

        val coeff = 0.8

        // The width spanned by half a sector at this radius, tan(half angle) × 2 × radius, is
        // scaled by 0.8: with 8 items tan(22.5°) ≈ 0.414, and radius 195 gives 312 × 0.414 ≈ 129
        // px before the cap. With 2 items tan(90°) is huge, so wheelItemMaxSize decides.
        val calculatedSize = (length * 2 * coeff).let { tan(Math.toRadians(halfAngle.toDouble())) * it }.roundToInt()

        return min(calculatedSize, wheelItemMaxSize)
    }

    private fun drawItemSector(
        canvas: Canvas,
        index: Int,
        item: WheelItem,
        startAngle: Float,
        itemAngle: Float,
        paint: Paint
    ) {
        val sectorColors = wheelType.getSectorColors(item, index)

        // Every arc reuses the same Paint, so color, style and width are set again before each
        // one.
        paint.color = context.getColorCompat(sectorColors.sectorColorResId)
        paint.style = Paint.Style.FILL
        // Sector bg
        canvas.drawArc(
            sectorBounds,
            startAngle,
            itemAngle,
            true,
            paint
        )
        // Sector border
        paint.color = context.getColorCompat(sectorColors.sectorBorderColorResId)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = sectorBorderWidth
        canvas.drawArc(
            sectorBorderBounds,
            startAngle,
            itemAngle,
            false,
            paint
        )
        // Sector decor
        paint.color = context.getColorCompat(sectorColors.sectorDecorColorResId)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = decorWidth

        // This starts as a square of side decorWidth around the wheel center; the loop grows it
        // before any arc is drawn.
        val decorBounds = RectF(
            wheelCenterX() - decorWidth / 2f,
            wheelCenterY() - decorWidth / 2f,
            wheelCenterX() + decorWidth / 2f,
            wheelCenterY() + decorWidth / 2f
        )

        // With d = decorWidth, pass 0 only grows the square to side 5d, pass 1 draws a ring of
        // radius 2.5d covering 2d to 3d, and pass 2 draws radius 4.5d covering 4d to 5d. Since the
        // inner radius is 6d, a gap of d remains before the border.
        for (i in 0..2) {
            if (i != 0) {
                canvas.drawArc(
                    decorBounds,
                    startAngle,
                    itemAngle,
                    false,
                    paint
                )
            }

            decorBounds.inset(-2f * decorWidth, -2f * decorWidth)
        }
    }

    private fun drawLineBorders(canvas: Canvas) {
        // Draw circle
        canvas.drawArc(
            lineOuterBorderBounds,
            0f,
            360f,
            false,
            linePaint
        )
        canvas.drawArc(
            lineInnerBorderBounds,
            0f,
            360f,
            false,
            linePaint
        )
    }

    private fun drawLinesBetweenSectors(canvas: Canvas) {
        // Negative y points up from the translated center, so each divider runs from the center to
        // the inner edge of the border band.
        val stopY = -sectorBounds.height() / 2 + sectorBorderWidth
        val itemAngle = getItemSectorAngle()
        canvas.save()
        canvas.translate(wheelCenterX(), wheelCenterY())
        // Rotating back half a sector puts the first divider on the left edge of sector 0, which
        // is centered on the top; each loop step then moves to the next boundary.
        canvas.rotate(-itemAngle / 2f) // Draw first line
        for (i in wheelItems.indices) {
            canvas.drawLine(
                0f,
                0f,
                0f,
                stopY,
                linePaint
            )
            canvas.rotate(itemAngle)
        }
        canvas.restore()
    }

    private fun drawSectors(canvas: Canvas) {
        val itemAngle = getItemSectorAngle()
        // Canvas angles run clockwise from 3 o'clock, so starting at -90 minus half a sector
        // centers sector 0 on the top, matching item 0's circle angle.
        val startAngle = -90f - itemAngle / 2
        var currentStartAngle = startAngle

        for (index in wheelItems.indices) {
            drawItemSector(canvas, index, wheelItems[index], currentStartAngle, itemAngle, sectorPaint)
            currentStartAngle += itemAngle
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The order sets the layering: fills, then dividers, then ring borders, and last the child
        // item views drawn by super.
        drawSectors(canvas)
        drawLinesBetweenSectors(canvas)
        drawLineBorders(canvas)
        super.dispatchDraw(canvas)
    }

    private fun getItemSectorAngle() = 360f / wheelItems.size

    fun doOnWheelItemSelected(action: (WheelItem, WheelItemView) -> Unit) {
        wheelItemSelectedListener = action
    }

    fun doOnWheelTouchPin(action: () -> Unit) {
        wheelTouchPinListener = action
    }

    fun isWheelEmpty() = wheelItems.isEmpty()

    // Calculated values

    private fun recomputeDecorWidth() {
        val coeff = 6
        decorWidth = (sectorBounds.width() / 2 - sectorBorderWidth) / coeff
    }

    private fun updateWheelItemViews() {
        wheelItemViews.forEach {
            removeView(it)
        }
        wheelItemViews.clear()

        wheelItems.forEachIndexed { index, item ->
            val itemView = WheelItemView(context)
            itemView.id = View.generateViewId()
            // Rotating each view by its circle angle turns it to face outward along its sector.
            itemView.rotation = index * getItemSectorAngle()
            // Do setup
            itemView.setupWithWheelItem(item)

            // Size and radius come from sectorBounds, so they only match the wheel once
            // onSizeChanged has set it; updateWheelItemsParams re-applies them after layout.
            val size = calculateItemSize()
            val itemViewLayoutParams = LayoutParams(size, size)
            itemViewLayoutParams.circleConstraint = centerView.id
            itemViewLayoutParams.circleRadius = calculateItemCircleRadius()
            itemViewLayoutParams.circleAngle = calculateItemAngle(index)
            // Attach to parent
            addView(itemView, itemViewLayoutParams)

            wheelItemViews.add(itemView)
        }
    }

    private fun updateWheelItemsParams() {
        if (wheelItems.isEmpty()) {
            return
        }

        // Re-applies item sizes and circle constraints once, after the next layout pass
        addOnLayoutChangeListener(
                object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing itself first makes this a one-shot update for the next layout
                        // change only.
                        view.removeOnLayoutChangeListener(this)
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(this@WheelView)

                        val itemSize = calculateItemSize()
                        // Here angle holds the circle radius; constrainCircle takes the radius
                        // before the angle.
                        val angle = calculateItemCircleRadius()
                        wheelItemViews.forEachIndexed { index, itemView ->
                            constraintSet.constrainWidth(itemView.id, itemSize)
                            constraintSet.constrainHeight(itemView.id, itemSize)
                            constraintSet.constrainCircle(
                                    itemView.id,
                                    centerView.id,
                                    angle,
                                    calculateItemAngle(index)
                            )
                        }
                        constraintSet.applyTo(this@WheelView)
                    }
                }
        )
    }

    private fun wheelCenterX() = paddingStart.toFloat() + (width - paddingStart - paddingEnd) / 2f

    private fun wheelCenterY() = paddingTop.toFloat() + (height - paddingTop - paddingBottom) / 2f

    private var rotateAnimator: Animator? = null
    override fun onDetachedFromWindow() {
        // Clearing the reference lets a later rotateWheelToTarget call start, since both overloads
        // return early while it is non-null.
        rotateAnimator?.cancelWithoutNotification()
        rotateAnimator = null
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val left = paddingStart.toFloat()
        val top = paddingTop.toFloat()
        val right = w - paddingEnd.toFloat()
        val bottom = h - paddingBottom.toFloat()

        sectorBounds.set(left, top, right, bottom)
        lineOuterBorderBounds.set(left, top, right, bottom)
        lineInnerBorderBounds.set(left, top, right, bottom)
        sectorBorderBounds.set(left, top, right, bottom)

        // Strokes are centered on their path, hence the half-width insets; the inner border bound
        // is inset by the full border width, which lands on the inner edge of the border band.
        lineOuterBorderBounds.inset(lineWidth / 2, lineWidth / 2)
        lineInnerBorderBounds.inset(sectorBorderWidth, sectorBorderWidth)
        sectorBorderBounds.inset(sectorBorderWidth / 2f, sectorBorderWidth / 2f)

        recomputeDecorWidth()
        // Item views may have been built with older bounds, so their size and radius are
        // re-applied after the coming layout.
        updateWheelItemsParams()
    }

    fun rotateWheelToTarget(target: WheelItem) {
        if (rotateAnimator != null) {
            return
        }

        // indexOf matches by equality and takes the first match; an item not in the list leaves
        // the wheel still.
        val targetIndex = wheelItems.indexOf(target)

        if (targetIndex < 0) {
            return
        }

        rotateWheelToTarget(targetIndex)
    }

    fun rotateWheelToTarget(targetPosition: Int) {
        if (rotateAnimator != null) {
            return
        }

        val wheelItemView = wheelItemViews.getOrNull(targetPosition) ?: return
        val wheelItem = wheelItems.getOrNull(targetPosition) ?: return

        val itemSectorAngle = getItemSectorAngle()
        val sectionAngle = targetPosition * itemSectorAngle

        // Folding the rotation into 0 to 360 keeps the values bounded without a visible jump:
        // after a spin ending at 1710, the next one starts from 270.
        val initialAngle = rotation % 360f

        // total angle of turns before the wheels stops
        val extraRotateAngle = 360f * 4

        var currentValue = 0f
        var nextNotificationAngle = initialAngle + itemSectorAngle * 1

        // initialAngle cancels out, so the end value is always 1800 minus sectionAngle: four full
        // turns past a rotation of -sectionAngle, which brings the target sector to the top. With
        // 8 items and target 2, sectionAngle is 90 and the spin ends at 1710.
        val animateTo = 360f - (sectionAngle + initialAngle) + (extraRotateAngle + initialAngle)

        val wheelRotateAnimator = ValueAnimator.ofFloat(initialAngle, animateTo).apply {
            duration = 5_000
            interpolator = OvershootInterpolator(0.4f)
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // The pivot is set to the wheel center when the spin starts, so the view
                        // turns around the drawn center.
                        pivotX = wheelCenterX()
                        pivotY = wheelCenterY()
                    }
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                }
            )
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        // The reference is cleared before the callback, so the callback itself can
                        // start another spin.
                        rotateAnimator = null

                        wheelItemSelectedListener?.invoke(wheelItem, wheelItemView)
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                }
            )
            // Notifies the pin listener each time the wheel passes another sector
            addUpdateListener {
                val rotateAngle = it.animatedValue as Float
                rotation = rotateAngle

                // This fires once per crossing of nextNotificationAngle, and the while loop then
                // moves that angle past the current value in whole sectors. A frame that skips
                // several sectors therefore gives one call, and the overshoot's backward swing,
                // which only lowers the value, gives none.
                if (currentValue < nextNotificationAngle && rotateAngle >= nextNotificationAngle) {
                    wheelTouchPinListener?.invoke()
                    while (nextNotificationAngle <= rotateAngle) nextNotificationAngle += itemSectorAngle
                }
                currentValue = rotateAngle
            }

            start()
        }

        rotateAnimator = wheelRotateAnimator
    }
}
