/*
 * Shows season-specific images at the top-left and top-right corners and, optionally, along the
 * bottom edge, and slides them out of view as progress rises from 0 to 1. Setting season swaps the
 * drawables, while progress and systemWindowInsetTop both reposition the images through
 * updatePosition. The image views are added in onFinishInflate, so the view must be inflated from
 * XML for them to appear, and the attribute read in init decides whether the bottom image is
 * shown.
 */
package com.jalralix.threetiles.seasons

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import tiles.game.core.levels.model.Season
import tile.master.connect.matching.game.R

class SeasonDecorView(context: Context, attributeSet: AttributeSet?)
    : FrameLayout(context, attributeSet, DEFAULT_FLAG) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private var currentAnimator: Animator? = null
    var systemWindowInsetTop: Int = 0
        set(value) {
            field = value
            updatePosition()
        }

    var progress: Float = 0F
        set(value) {
            field = value
            updatePosition()
        }

    private val topLeftView = ImageView(context)
    private val topRightView =  ImageView(context)
    private val bottomView =  ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private val topImageWidth: Int =
        context.resources.getDimensionPixelSize(R.dimen.top_decor_view_image_width)

    private val topImageHeight: Int =
        context.resources.getDimensionPixelSize(R.dimen.top_decor_view_image_height)

    private val bottomImageHeight: Int =
        context.resources.getDimensionPixelSize(R.dimen.bottom_decor_view_image_height)

    var season: Season? = null
        set(value) {
            // Returning early for an unchanged season avoids reloading the same drawables; a null
            // season maps to resource 0, which leaves the images empty.
            if (field == value) return
            field = value
            topLeftView.setImageResource(
                when (field) {
                    Season.SUMMER -> R.drawable.summer_up_left
                    Season.WINTER -> R.drawable.winter_up_left
                    Season.FRUITS -> R.drawable.fruits_up_left
                    Season.FLOWERS -> R.drawable.flowers_up_left
                    Season.SAKURA -> R.drawable.sakura_up_left
                    else -> 0
                }
            )

            topRightView.setImageResource(
                when (season) {
                    Season.SUMMER -> R.drawable.summer_up_right
                    Season.WINTER -> R.drawable.winter_up_right
                    Season.FRUITS -> R.drawable.fruits_up_right
                    Season.FLOWERS -> R.drawable.flowers_up_right
                    Season.SAKURA -> R.drawable.sakura_up_right
                    else -> 0
                }
            )

            // A hidden bottom image is never given a drawable.
            if (bottomView.visibility == View.VISIBLE) {
                bottomView.setImageResource(
                    when (season) {
                        Season.SUMMER -> R.drawable.summer_down
                        Season.WINTER -> R.drawable.winter_down
                        Season.FRUITS -> R.drawable.fruits_down
                        Season.FLOWERS -> R.drawable.flowers_down
                        Season.SAKURA -> R.drawable.sakura_down
                        else -> 0
                    }
                )
            }
        }

    private fun updatePosition() {
        // The top images start lifted by header_decor_view_max_initial_offset minus the top inset,
        // never less than zero, so a taller status bar reduces the starting lift.
        val totalVerticalOffset = Math.max(0, context.resources.getDimensionPixelSize(
            R.dimen.header_decor_view_max_initial_offset) - systemWindowInsetTop)

        // Moves from -totalVerticalOffset at progress 0 to -topImageHeight at progress 1, which
        // lifts the images fully above the top edge; offset 16, height 100 and progress 0.5 give
        // -16 - 84 * 0.5 = -58.
        val verticalOffset = -totalVerticalOffset - (topImageHeight - totalVerticalOffset) * progress
        // The top images also slide outward by up to their own width, the left one to the left and
        // the right one to the right.
        val horizontalOffset = topImageWidth * progress

        topLeftView.translationY = verticalOffset
        topLeftView.translationX = -horizontalOffset

        topRightView.translationY = verticalOffset
        topRightView.translationX = horizontalOffset

        if (bottomView.visibility == View.VISIBLE) {
            // The bottom image moves down by up to its own height, so at progress 1 it sits just
            // below the bottom edge.
            val bottomVerticalOffset = bottomImageHeight * progress
            bottomView.translationY = bottomVerticalOffset
        }
    }

    override fun onDetachedFromWindow() {
        currentAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Added after any inflated XML children, so the decor images draw on top of them.
        addView(topLeftView, LayoutParams(topImageWidth, topImageHeight,
            Gravity.START or Gravity.TOP))

        addView(topRightView, LayoutParams(topImageWidth, topImageHeight,
            Gravity.END or Gravity.TOP))

        addView(bottomView, LayoutParams(LayoutParams.MATCH_PARENT, bottomImageHeight,
            Gravity.BOTTOM))
    }

    init {
        // Runs after all the property initializers because it is declared last, so bottomView
        // already exists; a view built without attributes keeps the bottom image visible.
        attributeSet?.let {
            val typedArray = context.obtainStyledAttributes(it,
                com.jalralix.threetiles.R.styleable.SeasonDecorView,
                DEFAULT_FLAG,
                DEFAULT_FLAG)

            // attribute at index 0 decides whether the bottom image is shown
            bottomView.visibility =
                if (typedArray.getBoolean(0, true))
                    View.VISIBLE else View.GONE
            typedArray.recycle()
        }
    }
}
