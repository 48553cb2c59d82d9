/*
 * Draws three decorative images for the current Theme over the content: one in each top corner and
 * a full-width one along the bottom. Setting theme swaps the pictures through updateImages.
 * Setting progress or systemWindowInsetTop moves them through updateLayout, so progress 0 leaves
 * them in place and 1 pushes the corners up and outward and the bottom image down. animateTheme
 * runs progress out and back and switches theme at the peak, which hides the swap. The three
 * ImageViews are added only in onFinishInflate, which Android calls after XML inflation.
 */
package com.jalralix.threetiles.seasons.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalralix.threetiles.R.styleable
import com.jalralix.threetiles.theme.Theme
import kotlin.math.max
import tile.master.connect.matching.game.R

class ThemeDecorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val upLeftView = ImageView(context)
    private val upRightView = ImageView(context)
    private val bottomView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    var theme: Theme? = null
        set(value) {
            // Equal values return early, so the per-frame assignments animateTheme makes after its
            // midpoint reload the drawables only once.
            if (field == value) return
            field = value
            updateImages()
        }

    var systemWindowInsetTop: Int = 0
        set(value) {
            // Every assignment, even of the same value, re-runs updateLayout, so the corners
            // follow a changing top window inset.
            field = value
            updateLayout()
        }

    var progress: Float = 0f
        set(value) {
            field = value
            updateLayout()
        }

    /**
     * Read once at construction; they size the corner views and set how far updateLayout slides
     * each image at progress 1.
     */
    private val imageWidth = context.resources.getDimensionPixelSize(R.dimen.top_decor_view_image_width)
    private val imageHeight = context.resources.getDimensionPixelSize(R.dimen.top_decor_view_image_height)
    private val bottomImageHeight = context.resources
        .getDimensionPixelSize(R.dimen.bottom_decor_view_image_height)

    /**
     * Only the latest theme animation is kept, so a new animateTheme call or a detach can cancel
     * it.
     */
    private var currentAnimator: Animator? = null

    init {
        if (attrs != null)
            // Read only when inflated with attributes; without them the bottom image keeps the
            // ImageView default of VISIBLE. The typed array is recycled right after the single
            // read.
            context.obtainStyledAttributes(attrs, styleable.ThemeDecorView, defStyleAttr, 0).apply {
                // First attribute of the styleable: whether the bottom decor is shown
                bottomView.visibility = if (getBoolean(0, true))
                    VISIBLE else GONE
                recycle()
            }
    }

    private fun addBottomView() {
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            .run { addView(bottomView, this) }
    }

    private fun addUpLeftView() {
        // START and END follow layout direction, so in right-to-left layouts the two corner views
        // trade sides.
        LayoutParams(imageWidth, imageHeight, Gravity.START or Gravity.TOP)
            .run { addView(upLeftView, this) }
    }

    private fun addUpRightView() {
        LayoutParams(imageWidth, imageHeight, Gravity.END or Gravity.TOP)
            .run { addView(upRightView, this) }
    }

    /**
     * Returns without animating when targetTheme is already shown; otherwise the images slide out,
     * the theme changes and they slide back over duration milliseconds.
     */
    fun animateTheme(targetTheme: Theme, duration: Long = 1000L) {
        if (theme == targetTheme) return

        // Cancelling first stops an older animator's update listener from writing progress and
        // theme alongside the new one.
        currentAnimator?.cancel()

        // Keyframes 0, 1, 0 make progress peak at 1 exactly halfway, so the images are fully
        // shifted out when the theme switches.
        currentAnimator = ValueAnimator.ofFloat(0f, 1f, 0f)
            .apply {
                this.duration = duration
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animator ->
                    val value = animator.animatedValue as Float

                    // From the halfway fraction onward theme is assigned on every frame, but the
                    // setter's equality check reloads drawables only the first time. Progress is
                    // set after it, so the new pictures appear at that frame's position.
                    if (animator.animatedFraction >= 0.5f) theme = targetTheme
                    progress = value
                }
                start()
            }
    }

    /**
     * Null and any theme not listed map to 0, as in the two corner lookups below.
     */
    private fun getBottomDrawable(theme: Theme?) = when (theme) {
        Theme.Summer -> R.drawable.summer_down
        Theme.Fruits -> R.drawable.fruits_down
        Theme.Flowers -> R.drawable.flowers_down
        Theme.Sakura -> R.drawable.sakura_down
        Theme.Sea -> R.drawable.sea_down
        Theme.Space -> R.drawable.space_down
        Theme.Halloween -> R.drawable.stub
        Theme.Beauty -> R.drawable.beauty_down
        Theme.Travel -> R.drawable.travel_down
        Theme.Dino -> R.drawable.dino_down
        Theme.Egypt -> R.drawable.egypt_down
        Theme.Xmas -> R.drawable.xmas_down
        else -> 0
    }

    private fun getUpLeftDrawable(theme: Theme?) = when (theme) {
        Theme.Summer -> R.drawable.summer_up_left
        Theme.Fruits -> R.drawable.fruits_up_left
        Theme.Flowers -> R.drawable.flowers_up_left
        Theme.Sakura -> R.drawable.sakura_up_left
        Theme.Sea -> R.drawable.sea_up_left
        Theme.Space -> R.drawable.space_up_left
        Theme.Halloween -> R.drawable.stub
        Theme.Beauty -> R.drawable.beauty_up_left
        Theme.Travel -> R.drawable.travel_up_left
        Theme.Dino -> R.drawable.dino_up_left
        Theme.Egypt -> R.drawable.egypt_up_left
        Theme.Xmas -> R.drawable.xmas_up_left
        else -> 0
    }

    private fun getUpRightDrawable(theme: Theme?) = when (theme) {
        Theme.Summer -> R.drawable.summer_up_right
        Theme.Fruits -> R.drawable.fruits_up_right
        Theme.Flowers -> R.drawable.flowers_up_right
        Theme.Sakura -> R.drawable.sakura_up_right
        Theme.Sea -> R.drawable.sea_up_right
        Theme.Space -> R.drawable.space_up_right
        Theme.Halloween -> R.drawable.stub
        Theme.Beauty -> R.drawable.beauty_up_right
        Theme.Travel -> R.drawable.travel_up_right
        Theme.Dino -> R.drawable.dino_up_right
        Theme.Egypt -> R.drawable.egypt_up_right
        Theme.Xmas -> R.drawable.xmas_up_right
        else -> 0
    }

    private fun updateImages() {
        upLeftView.setImageResource(getUpLeftDrawable(theme))
        upRightView.setImageResource(getUpRightDrawable(theme))

        // A bottom image hidden by the attribute never gets a drawable, since its visibility is
        // set only once in init.
        if (bottomView.visibility == VISIBLE)
            bottomView.setImageResource(getBottomDrawable(theme))
    }

    private fun updateLayout() {
        val maxInitialOffset = context.resources
            .getDimensionPixelSize(R.dimen.header_decor_view_max_initial_offset)
        // Example: with maxInitialOffset 40 px and an inset of 24, initialOffset is 16, so at
        // progress 0 the corners sit 16 px above their slot. With imageHeight 100, progress 1
        // gives -16 - 84 = -100, exactly one image height up. An inset of 40 or more makes
        // initialOffset 0.
        val initialOffset = max(0, maxInitialOffset - systemWindowInsetTop)
        val verticalOffset = -initialOffset - progress * (imageHeight - initialOffset)
        // At progress 1 each corner moves sideways by a full imageWidth, the left one leftward and
        // the right one rightward.
        val horizontalOffset = progress * (imageWidth)

        upLeftView.apply {
            translationY = verticalOffset
            translationX = -horizontalOffset
        }

        upRightView.apply {
            translationY = verticalOffset
            translationX = horizontalOffset
        }

        if (bottomView.visibility == VISIBLE)
            // The bottom image moves down by up to bottomImageHeight, sliding below the bottom
            // edge.
            bottomView.translationY = progress * bottomImageHeight
    }

    override fun onDetachedFromWindow() {
        // Stops a running animation so its listener no longer sets theme or progress on a detached
        // view; if it is cancelled before halfway, theme stays unchanged.
        currentAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        // The decor children are added after any inflated children, so the FrameLayout draws them
        // on top.
        super.onFinishInflate()
        addUpLeftView()
        addUpRightView()
        addBottomView()
    }
}
