/*
 * Positions badge children in two vertical columns, one on the start side and one on the end side,
 * each stacked downward from the top padding. onMeasure first takes the full spec size. It then
 * derives one shared slot height from whichever column leaves less room, and measures every child
 * at a width derived from that height. onLayout walks the children in order and places each one
 * under the previous child of its own column, which comes from its LayoutParams.side (read from
 * XML, or the start column by default).
 */
package com.jalralix.threetiles.badge.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.jalralix.threetiles.R
import kotlin.math.min

/**
 * Stacks badge children from the top in two columns, along the start or the end side.
 */
class MainBadgesLayout(context: Context, attrs: AttributeSet?)
    : ViewGroup(context, attrs) {

    /**
     * Height of the badge below its top part, subtracted from the slot height when sizing
     * children; resolved on first use from dimension resources without synchronization.
     */
    private val badgeBottomSpace by lazy(LazyThreadSafetyMode.NONE) {
        context.resources.getDimensionPixelSize(R.dimen.main_badge_height) -
                context.resources.getDimensionPixelSize(R.dimen.main_badge_top_part_height)
    }
    private val badgeIconHorizontalMargin by lazy(LazyThreadSafetyMode.NONE) {
        context.resources.getDimensionPixelSize(R.dimen.main_badge_content_horizontal_margin)
    }

    /**
     * Children added without params get MATCH_PARENT in both dimensions; the negative width makes
     * onMeasure fall back to the derived width.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams()
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): LayoutParams {
        return when (p) {
            is MarginLayoutParams -> LayoutParams(p)
            else -> LayoutParams(p)
        }
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Running bottoms of the start and end columns; both begin at the top padding and only
        // grow as children are placed.
        var topLeftTop = paddingTop
        var topRightTop = paddingTop

        for (child in children) {
            var left: Int
            var top: Int
            val right: Int
            val bottom: Int
            val lp = child.layoutParams as? LayoutParams ?: continue
            // Any side value other than SIDE_START lands in the end column, and a child's bottom
            // margin is not added to its column's running bottom.
            when (lp.side) {
                LayoutParams.SIDE_START -> {
                    // Columns are anchored to paddingLeft and to measuredWidth minus paddingRight,
                    // whatever the layout direction.
                    left = paddingLeft + lp.leftMargin
                    right = left + child.measuredWidth
                    // The pre-increment leaves a one-pixel gap above every child: with paddingTop
                    // 8 and topMargin 4 the first child's top is 9 + 4 = 13, and the next child
                    // starts one pixel under this bottom.
                    top = ++topLeftTop + lp.topMargin
                    bottom = top + child.measuredHeight
                    topLeftTop = bottom
                }
                else -> {
                    right = measuredWidth - paddingRight - lp.rightMargin
                    left = right - child.measuredWidth
                    top = ++topRightTop + lp.topMargin
                    bottom = top + child.measuredHeight
                    topRightTop = bottom
                }
            }
            child.layout(left, top, right, bottom)
        }
    }

    // Splits the available height (minus paddings and the items' vertical margins) into four slots.
    fun Int.computeItemHeight(items: Sequence<Pair<View, LayoutParams>>): Int {
        val fixedMargins = items.fold(0) { acc, (_, lp) -> acc + lp.topMargin + lp.bottomMargin }
        val paddings = paddingTop + paddingBottom
        val availableHeight = this - paddings - fixedMargins
        // E.g. height 400, paddings 8 + 8 and margins totalling 24 give (400 - 16 - 24) / 4 = 90;
        // integer division drops any remainder, and the result is negative if paddings and margins
        // exceed the height.
        return availableHeight / 4
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view always takes the sizes from both specs, whatever their mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        if (childCount == 0) {
            return
        }

        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Requires every child to carry this class's LayoutParams; pairs is a lazy sequence, so
        // each filter and fold below walks the children again.
        val pairs = children.map {
            val lp = (it.layoutParams as? LayoutParams)!!
            it to lp
        }
        val startSide = pairs.filter { (_, lp) -> lp.side == LayoutParams.SIDE_START }
        val endSide = pairs.filter { (_, lp) -> lp.side == LayoutParams.SIDE_END }

        val itemsHeight = parentHeight.computeItemHeight(startSide)
        val bottomHeight = parentHeight.computeItemHeight(endSide)
        // The column with the smaller slot decides, so both columns use the same height.
        val computedHeight = min(itemsHeight, bottomHeight)

        // E.g. slot 90, bottom space 20 and margin 6 give 90 - 20 + 12 = 82 px, floored at 0.
        val minWidth = (computedHeight - badgeBottomSpace + badgeIconHorizontalMargin * 2).coerceAtLeast(0)

        children.forEach { child ->
            val desiredWidth = child.layoutParams.width.let { if (it >= 0) minWidth.coerceAtMost(it) else minWidth }
            // An explicit pixel width can only shrink the child below the derived width;
            // MATCH_PARENT or WRAP_CONTENT, being negative, takes the derived width as is.
            val childWidthSpec = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY)

            // Height is only capped at the slot, so a child may come out shorter.
            val childHeightSpec = MeasureSpec.makeMeasureSpec(computedHeight, MeasureSpec.AT_MOST)
            child.measure(childWidthSpec, childHeightSpec)
        }
    }

    class LayoutParams : MarginLayoutParams {

        var side: Int = SIDE_START

        constructor() : super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val typedArray = c.obtainStyledAttributes(attrs, R.styleable.MainBadgesLayout)

            // Index 0 of the styleable array: 0, which is also the value when the attribute is
            // absent, selects the start column, and any other value selects the end column.
            side = when (typedArray.getInt(0, 0)) {
                0 -> SIDE_START
                else -> SIDE_END
            }
            typedArray.recycle()
        }

        constructor(source: ViewGroup.LayoutParams) : super(source)

        constructor(source: MarginLayoutParams) : super(source)

        companion object {
            const val SIDE_START = 1
            const val SIDE_END = 2
        }
    }


}
