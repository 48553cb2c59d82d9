/*
 * Paints a solid background colour, then shows the page image in one of two ways: stretched over
 * the whole view, or cut into rectangular windows laid out on a grid. Callers supply the image
 * with setImage, the grid with setWindowParameters, and one flag per slot through
 * windowVisibility. The image setter and the flag setter both mark the mesh for rebuilding and
 * invalidate the view. In onDraw the triangle mesh is rebuilt from the current view size. Then
 * either the full bitmap is drawn, when every flag is true, or only the true-flagged slots are
 * drawn as textured triangles sampled through the paint's BitmapShader.
 */
package com.jalralix.threetiles.tle.map.view.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.util.getColorCompat
import tile.master.connect.matching.game.R

class TlePageBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = defaultFlag,
) : View(context, attrs, defStyleAttr) {

    private var backgroundBitmap: Bitmap? = null
    /**
     * One flag per grid slot. Slot i gets its x step from i / columns and its y step from i %
     * columns in buildTrianglesMesh. A null or empty list leaves only bgColor painted.
     */
    var windowVisibility: List<Boolean>? = null
        set(value) {
            field = value
            needsRebuild = true
            invalidate()
        }
    /**
     * True when every flag is true, in which case onDraw stretches the whole bitmap instead of
     * drawing the mesh.
     */
    private var noWindowsVisible: Boolean = false

    private var windowWidth = 0f
    private var windowHeight = 0f
    private var windowMarginTop = 0f
    private var windowSpace = 0f

    private val paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    private val drawBounds = Rect()

    /**
     * Holds six (x, y) vertices per visible slot, 12 floats each. textureCoords holds the matching
     * bitmap pixel positions at the same indices.
     */
    private var vertexPositions = FloatArray(0)
    private var textureCoords = FloatArray(0)

    private var needsRebuild = true

    private var rows = 1
    private var columns = 1
    var bgColor = 0

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        bgColor = context.getColorCompat(R.color.lemon_chiffon)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawColor(bgColor)

        // Without an image or flags, only bgColor is shown.
        val bitmap = backgroundBitmap ?: return
        val windowVisibility = windowVisibility ?: return
        if (windowVisibility.isEmpty()) {
            return
        }

        // The mesh is built here, where width and height are known, because the margin and the
        // texture scale are derived from them.
        if (needsRebuild) {
            needsRebuild = true
            buildTrianglesMesh()
        }

        if (noWindowsVisible) {
            // Sets drawBounds to the full view rect so the bitmap is scaled to the view's size.
            drawBounds[0, 0, width] = height
            canvas.drawBitmap(bitmap, null, drawBounds, null)
        } else {
            val vertexPositions = vertexPositions
            // drawVertices counts array values rather than points, so the full float count is
            // passed; textureCoords has the same length by construction.
            if (vertexPositions.isNotEmpty()) {
                canvas.drawVertices(
                    Canvas.VertexMode.TRIANGLES,
                    vertexPositions.size,
                    vertexPositions,
                    0,
                    textureCoords,
                    0,
                    null,
                    0,
                    null,
                    0,
                    0,
                    paint
                )
            }
        }
    }

    private fun buildTrianglesMesh() {
        val windowVisibility = windowVisibility ?: return
        val backgroundBitmap = backgroundBitmap ?: return

        noWindowsVisible = windowVisibility.all { it }
        if (noWindowsVisible) {
            return
        }

        // Centres the grid horizontally. For example, width 1000, rows 3, windowWidth 200 and
        // windowSpace 50 give (1000 - 600 - 100) / 2 = 150. A grid wider than the view clamps to
        // 0.
        val horizontalMargin = ((width - rows * windowWidth - (rows - 1) * windowSpace) / 2)
            .coerceAtLeast(0f)
        val topMargin = windowMarginTop

        // The filter keeps each true flag together with its original slot index.
        val rectList = windowVisibility.withIndex().asSequence()
            .filter { it.value }
            .map { (index, _) ->
                val row = index / columns
                val column = index % columns

                // With columns 3 and the margin above, slot 4 gives row 1 and column 1, so xStart
                // = 150 + 50 + 200 = 400 and yStart = topMargin + windowSpace + windowHeight.
                val xStart = horizontalMargin + windowSpace * row + windowWidth * row
                val xEnd = xStart + windowWidth
                val yStart = topMargin + windowSpace * column + windowHeight * column
                val yEnd = yStart + windowHeight

                RectF(xStart, yStart, xEnd, yEnd)
            }
            .toList()

        val size = rectList.size
        // The arrays are reallocated only when the visible count changes; otherwise they are
        // overwritten in place.
        if (vertexPositions.size != size * 12) {
            vertexPositions = FloatArray(size * 12)
        }
        if (textureCoords.size != size * 12) {
            textureCoords = FloatArray(size * 12)
        }

        // Maps view pixels to bitmap pixels as if the image were stretched over the view. A
        // 2160-wide bitmap on a 1080-wide view gives scaleX 2, so a window edge at x 100 samples
        // bitmap x 200.
        val scaleX = backgroundBitmap.width.toFloat() / width
        val scaleY = backgroundBitmap.height.toFloat() / height

        // Each rect is drawn as two triangles: six vertices of (x, y) pairs
        rectList.forEachIndexed { index, rect ->
            val ind = index * 12
            with(rect) {
                vertexPositions[ind + 0] = left
                vertexPositions[ind + 1] = top
                textureCoords[ind + 0] = left * scaleX
                textureCoords[ind + 1] = top * scaleY
                vertexPositions[ind + 2] = left
                vertexPositions[ind + 3] = bottom
                textureCoords[ind + 2] = left * scaleX
                textureCoords[ind + 3] = bottom * scaleY
                vertexPositions[ind + 4] = right
                vertexPositions[ind + 5] = bottom
                textureCoords[ind + 4] = right * scaleX
                textureCoords[ind + 5] = bottom * scaleY

                // The second triangle runs top-left, bottom-right, top-right; together with the
                // first it covers the rect, split along its diagonal.
                vertexPositions[ind + 6] = left
                vertexPositions[ind + 7] = top
                textureCoords[ind + 6] = left * scaleX
                textureCoords[ind + 7] = top * scaleY
                vertexPositions[ind + 8] = right
                vertexPositions[ind + 9] = bottom
                textureCoords[ind + 8] = right * scaleX
                textureCoords[ind + 9] = bottom * scaleY
                vertexPositions[ind + 10] = right
                vertexPositions[ind + 11] = top
                textureCoords[ind + 10] = right * scaleX
                textureCoords[ind + 11] = top * scaleY
            }
        }
    }

    /**
     * Replaces the page image and its shader, then marks the mesh for rebuild, since the texture
     * scale depends on the bitmap size.
     */
    fun setImage(resId: Int) {
        // 0 is a theme with no page image (tleMapPageImage).
        backgroundBitmap = if (resId == 0) null else (ResourcesCompat.getDrawable(resources, resId, null) as? BitmapDrawable)?.bitmap
        // textureCoords sample this shader. It is null when there is no image or the drawable is not
        // a BitmapDrawable, and then onDraw paints only bgColor.
        paint.shader = backgroundBitmap?.let {
            // CLAMP repeats edge pixels for any texture coordinate outside the bitmap.
            BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        needsRebuild = true
        invalidate()
    }

    /**
     * Stores the grid size and resolves the dimension resources to pixels; these values are read
     * when buildTrianglesMesh next runs.
     */
    fun setWindowParameters(
        rows: Int,
        columns: Int,
        windowWidthResId: Int,
        windowHeightResId: Int,
        windowMarginTopResId: Int,
        windowSpaceResId: Int
    ) {
        this.rows = rows
        this.columns = columns
        this.windowWidth = resources.getDimension(windowWidthResId)
        this.windowHeight = resources.getDimension(windowHeightResId)
        this.windowMarginTop = resources.getDimension(windowMarginTopResId)
        this.windowSpace = resources.getDimension(windowSpaceResId)
    }

    companion object {
        private const val defaultFlag = 0
    }
}
