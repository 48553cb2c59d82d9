/*
 * Draws one collection puzzle piece: a picture cut to a piece-shaped mask chosen by the anchor
 * attribute, stacked over a matching outline and under a question icon and a NEW badge. Callers
 * give the collected and not-collected bitmaps through setupBitmaps, then call
 * setCollectionAndState, which sets badge and icon visibility and runs drawMaskedPicture now or
 * after the next layout. drawMaskedPicture paints the chosen bitmap into an offscreen bitmap sized
 * like the mask, keeps only the pixels under the mask and shows the result in the middle child.
 * For collected pieces the picture is shifted so the mask's cell in a three-by-three grid lines
 * up.
 */
package com.jalralix.threetiles.collections.progress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.levels.CollectionId
import tile.master.connect.matching.game.R

/**
 * Set collection id using [setCollectionAndState]
 * Set collected bitmaps by [setupBitmaps]
 */
class PuzzleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The styleable's first attribute is read as an index into DimFadeEndListener.entries,
     * defaulting to 5 when unset; with no attrs at all, for example when the view is created from
     * code, the anchor is CENTER.
     */
    private val anchor = attrs?.let {
        context.obtainStyledAttributes(it, com.jalralix.threetiles.R.styleable.PuzzleView, defStyleAttr, 0)
    }?.let { a -> a.getInt(0, 5).also { a.recycle() } }
        ?.let { DimFadeEndListener.entries[it] }
        ?: DimFadeEndListener.CENTER

    private var collectedBitmap: Bitmap? = null
    private var notCollectedBitmap: Bitmap? = null
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The overlap between neighbouring pieces, as a fraction of the mask size, used to shift the
     * full picture in drawMaskedPicture.
     */
    private val offsetRatio = 0.17322835f
    private val maskBitmap = BitmapFactory.decodeResource(
        resources,
        when (anchor) {
            DimFadeEndListener.TOP_LEFT -> R.drawable.puzzle_mask_top_left
            DimFadeEndListener.TOP_CENTER -> R.drawable.puzzle_mask_top_center
            DimFadeEndListener.TOP_RIGHT -> R.drawable.puzzle_mask_top_right
            DimFadeEndListener.CENTER_LEFT -> R.drawable.puzzle_mask_center_left
            DimFadeEndListener.CENTER -> R.drawable.puzzle_mask_center
            DimFadeEndListener.CENTER_RIGHT -> R.drawable.puzzle_mask_center_right
            DimFadeEndListener.BOTTOM_LEFT -> R.drawable.puzzle_mask_bottom_left
            DimFadeEndListener.BOTTOM_CENTER -> R.drawable.puzzle_mask_bottom_center
            DimFadeEndListener.BOTTOM_RIGHT -> R.drawable.puzzle_mask_bottom_right
        }
    )
    /**
     * The offscreen target has the mask's pixel size and is reused by every draw, so the picture
     * is cropped to the mask's bounds.
     */
    private val maskedBitmap: Bitmap = Bitmap.createBitmap(
        resources.displayMetrics,
        maskBitmap.width,
        maskBitmap.height,
        Bitmap.Config.ARGB_8888
    )
    private val maskCanvas = Canvas(maskedBitmap)
    private val strokeImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setImageResource(
            when (anchor) {
                DimFadeEndListener.TOP_LEFT -> R.drawable.puzzle_stroke_top_left
                DimFadeEndListener.TOP_CENTER -> R.drawable.puzzle_stroke_top_center
                DimFadeEndListener.TOP_RIGHT -> R.drawable.puzzle_stroke_top_right
                DimFadeEndListener.CENTER_LEFT -> R.drawable.puzzle_stroke_center_left
                DimFadeEndListener.CENTER -> R.drawable.puzzle_stroke_center
                DimFadeEndListener.CENTER_RIGHT -> R.drawable.puzzle_stroke_center_right
                DimFadeEndListener.BOTTOM_LEFT -> R.drawable.puzzle_stroke_bottom_left
                DimFadeEndListener.BOTTOM_CENTER -> R.drawable.puzzle_stroke_bottom_center
                DimFadeEndListener.BOTTOM_RIGHT -> R.drawable.puzzle_stroke_bottom_right
            }
        )
    }
    private val maskedPictureImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }
    private val questionImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setImageResource(R.drawable.ic_puzzle_question)
    }
    private val tvNewBadge = TextView(context).apply {
        setBackgroundResource(R.drawable.bg_badge_black_stroke)
        text = "NEW"
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        typeface = ResourcesCompat.getFont(context, R.font.gilroy_extra_bold)
    }

    private var collectionId: CollectionId? = null
    private var collected = false

    init {
        clipChildren = false
        clipToPadding = false
        // A hardware layer gives the view its own offscreen buffer.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // Children are added in drawing order, so the outline is at the bottom, then the masked
        // picture, the question icon and the badge on top.
        addView(strokeImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(
            maskedPictureImageView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        addView(questionImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val badgeSize = context.resources.getDimensionPixelSize(R.dimen.collections_new_badge_size)
        val inset = context.resources.getDimensionPixelSize(R.dimen.collections_new_margin)
        // The badge has a fixed square size and sits in the top-end corner, inset by the same
        // margin from the top and the end.
        addView(tvNewBadge, LayoutParams(badgeSize, badgeSize).apply {
            gravity = Gravity.TOP or Gravity.END
            setMargins(0, inset, inset, 0)
        })
    }

    private fun drawMaskedPicture() {
        val bitmap = if (collected) collectedBitmap else notCollectedBitmap
        val mask = maskBitmap
        // The column and row dividers, each 0, 1 or 2, give the anchor's cell in a three-by-three
        // grid. With a 100 px mask, xOffset is about 17.32, so x is 17.32 for the left column,
        // -100 + 34.65 + 17.32 = -48.03 for the centre and about -113.39 for the right; y follows
        // the same pattern with the row.
        val offset = if (collected) {
            val widthDivider = when (anchor) {
                DimFadeEndListener.TOP_LEFT, DimFadeEndListener.CENTER_LEFT, DimFadeEndListener.BOTTOM_LEFT -> 0
                DimFadeEndListener.TOP_CENTER, DimFadeEndListener.CENTER, DimFadeEndListener.BOTTOM_CENTER -> 1
                else -> 2
            }

            val heightDivider = when (anchor) {
                DimFadeEndListener.TOP_LEFT, DimFadeEndListener.TOP_CENTER, DimFadeEndListener.TOP_RIGHT -> 0
                DimFadeEndListener.CENTER_LEFT, DimFadeEndListener.CENTER, DimFadeEndListener.CENTER_RIGHT -> 1
                else -> 2
            }

            val xOffset = maskBitmap.width * offsetRatio
            val yOffset = maskBitmap.height * offsetRatio

            PointF().apply {
                this.x = -(widthDivider * maskBitmap.width) + xOffset * widthDivider * 2 + xOffset
                this.y = -(heightDivider * maskBitmap.height) + yOffset * heightDivider * 2 + yOffset
            }
        } else {
            PointF(0f, 0f)
        }

        // With no bitmap for the current state, nothing is drawn and the image view keeps whatever
        // it showed before.
        if (bitmap == null) return

        // DST_IN keeps the picture already on maskCanvas only where the mask is opaque, which cuts
        // it to the piece shape; the xfermode is cleared afterwards so the public paint is not
        // left in this mode.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        maskCanvas.drawBitmap(bitmap, offset.x, offset.y, null)
        maskCanvas.drawBitmap(mask, 0f, 0f, paint)
        paint.xfermode = null
        maskedPictureImageView.setImageBitmap(maskedBitmap)
    }

    fun setCollectionAndState(
        collectionId: CollectionId,
        isCollected: Boolean,
        showNewBadge: Boolean,
    ) {
        // Nothing changes unless the id or the collected state differs, so a call that changes
        // only showNewBadge does not update the badge.
        if (this.collectionId != collectionId || collected != isCollected) {
            this.collectionId = collectionId
            collected = isCollected
            tvNewBadge.visibility = if (showNewBadge) VISIBLE else GONE
            questionImageView.visibility = if (!isCollected) VISIBLE else GONE

            when {
                // Drawing happens now only if the view is laid out and no layout is pending;
                // otherwise a one-shot listener removes itself and draws after the next layout
                // pass.
                isLaidOut && !isLayoutRequested -> drawMaskedPicture()
                else -> addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        drawMaskedPicture()
                    }
                })
            }


            // Whenever the view already has a nonzero size, this also draws at once, regardless of
            // the branch taken above.
            if (width != 0 && height != 0) {
                drawMaskedPicture()
            }
        }
    }

    /**
     * Only stores the references without redrawing, so it must come before setCollectionAndState
     * for a draw to use the new bitmaps.
     */
    fun setupBitmaps(collectedBitmap: Bitmap?, notCollectedBitmap: Bitmap?) {
        this.collectedBitmap = collectedBitmap
        this.notCollectedBitmap = notCollectedBitmap
    }
}
