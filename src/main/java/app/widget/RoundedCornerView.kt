/*
 * Fills the whole view with a shape whose left and right corner pairs are rounded by radius. Each
 * side's corner height is scaled by its own 0 to 1 progress. The setters mark a cached path dirty
 * and invalidate, and onDraw rebuilds the path only when it is dirty, then fills it with paint.
 * When both progresses are near zero, a plain rectangle is drawn instead. showFullCorners snaps
 * each side to either fully rounded or square.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.optional.equalsDelta

class RoundedCornerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint()
    private val path = Path()

    /**
     * The path is rebuilt in onDraw only while this is set; the radius and progress setters and a
     * size change set it.
     */
    private var pathDirty = true

    /**
     * Only the paint changes, so the cached path is kept.
     */
    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value

            invalidate()
        }

    var leftProgress: Float = 1f
        set(value) {
            // A value within 0.001 of the current one is ignored. Other values are clamped, so
            // setting 2f stores 1f.
            if (!field.equalsDelta(value, 0.001f)) {
                field = value.coerceIn(0f, 1f)
                pathDirty = true

                invalidate()
            }
        }

    var rightProgress: Float = 1f
        set(value) {
            if (!field.equalsDelta(value, 0.001f)) {
                field = value.coerceIn(0f, 1f)
                pathDirty = true

                invalidate()
            }
        }

    /**
     * The radius is not clamped, and every assignment forces a rebuild, even when the value is the
     * same.
     */
    var radius: Float = 10f
        set(value) {
            field = value
            pathDirty = true

            invalidate()
        }

    /**
     * A side counts as square when its progress is within 0.001 of zero.
     */
    private val hasLeftCorners: Boolean
        get() = !leftProgress.equalsDelta(0f, 0.001f)

    private val hasRightCorners: Boolean
        get() = !rightProgress.equalsDelta(0f, 0.001f)

    init {
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        pathDirty = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With both sides square, the rectangle is drawn directly and the path cache is neither
        // used nor rebuilt.
        if (leftProgress.equalsDelta(0f, 0.001f) &&
            rightProgress.equalsDelta(0f, 0.001f)
        ) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

            return
        }

        if (pathDirty) {
            path.reset()

            if (hasLeftCorners) {
                // The arc's oval is radius wide but only leftStroke tall. With radius 10 and
                // progress 0.5, it spans 20 by 10 at the bottom, which flattens the corner
                // vertically.
                val leftStroke = radius * leftProgress

                // The sweep runs from 90° to 180°, the bottom-left corner. As the first call on an
                // empty path, it sets the path's starting point.
                path.arcTo(
                    0f,
                    height - leftStroke * 2,
                    radius * 2,
                    height.toFloat(),
                    90f,
                    90f,
                    false
                )
                // The sweep runs from 180° to 270°, the top-left corner. Because forceMoveTo is
                // false, a line joins it to the previous arc, forming the left edge.
                path.arcTo(
                    0f,
                    0f,
                    radius * 2,
                    radius * leftProgress * 2,
                    180f,
                    90f,
                    false
                )
            } else {
                // A square left side starts at the bottom-left point and goes straight up.
                path.moveTo(0f, height.toFloat())
                path.lineTo(0f, 0f)
            }

            if (hasRightCorners) {
                // The top-right corner sweeps from 270° to 360°, joined by a line along the top
                // edge.
                path.arcTo(
                    width - radius * 2,
                    0f,
                    width.toFloat(),
                    radius * rightProgress * 2,
                    270f,
                    90f,
                    false
                )
                // The bottom-right corner sweeps from 0° to 90°, again with its height scaled by
                // progress.
                path.arcTo(
                    width - radius * 2,
                    height - radius * rightProgress * 2,
                    width.toFloat(),
                    height.toFloat(),
                    0f,
                    90f,
                    false
                )
            } else {
                path.lineTo(width.toFloat(), 0f)
                path.lineTo(width.toFloat(), height.toFloat())
            }

            // Closing the path adds the bottom edge back to the starting point.
            path.close()

            pathDirty = false
        }

        canvas.drawPath(path, paint)
    }

    /**
     * Both values go through the progress setters, so a real change still marks the path dirty and
     * invalidates.
     */
    fun showFullCorners(isLeftFull: Boolean, isRightFull: Boolean) {
        leftProgress = if (isLeftFull) 1f else 0f
        rightProgress = if (isRightFull) 1f else 0f
    }
}
