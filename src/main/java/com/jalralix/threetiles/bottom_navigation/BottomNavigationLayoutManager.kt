/*
 * Measures, positions and hit-tests the parts of a bottom navigation bar whose selected item is
 * wider than the others. measure must run first: it stores unselectedItemWidth, which
 * computeBounds, detectClickedItem and the selector size all derive from. computeBounds walks the
 * items left to right with a running x offset and fills reusable Rects for each icon, title, badge
 * and divider, and for the selector. layout applies those Rects to the views. The animation code
 * reads the same bounds as animation targets.
 */
package com.jalralix.threetiles.bottom_navigation

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import com.jalralix.threetiles.bottom_navigation.BottomNavigationView.NavItem
import kotlin.math.roundToInt
import tile.master.connect.matching.game.R

internal class BottomNavigationLayoutManager(private val parent: BottomNavigationView) {
    /**
     * Holds target rectangles in parent pixel coordinates for one item. Badge and divider stay
     * empty when the item has neither view.
     */
    class ItemBounds(
        val icon: Rect = Rect(),
        val title: Rect = Rect(),
        val badge: Rect = Rect(),
        val rightDivider: Rect = Rect(),
    )

    class LayoutBounds(
        val items: List<ItemBounds>,
        val selector: Rect = Rect(),
    )

    /**
     * These values are loaded once from resources. Some dimensions are kept both as rounded pixels
     * and as float values, and the code uses both forms.
     */
    val itemIconSize = parent.resources.getDimensionPixelSize(R.dimen.bottom_navigation_item_icon_size)
    val badgeSize = parent.resources.getDimensionPixelSize(R.dimen.bottom_navigation_badge_size)
    private val titleMarginHorizontal = parent.resources.getDimensionPixelSize(R.dimen.bottom_navigation_title_margin_horizontal)
    private val edgeWidth = parent.resources.getDimension(R.dimen.bottom_navigation_edge_width)
    private val iconLedgePx = parent.resources.getDimensionPixelSize(R.dimen.bottom_navigation_icon_ledge)
    private val iconLedge = parent.resources.getDimension(R.dimen.bottom_navigation_icon_ledge)
    private val badgeMargin = parent.resources.getDimensionPixelSize(R.dimen.bottom_navigation_badge_margin)
    private val titleMarginBottom = parent.resources.getDimensionPixelSize(R.dimen.bottom_navigation_title_margin_bottom)
    private val strokeLineWidth = parent.resources.getDimension(R.dimen.bottom_navigation_stroke_line_width)
    private val horizontalPaddingPx = parent.resources.getDimensionPixelSize(R.dimen.bottom_navigation_horizontal_padding)
    private val horizontalPadding = parent.resources.getDimension(R.dimen.bottom_navigation_horizontal_padding)
    private val topDecorMargin = parent.resources.getDimensionPixelSize(R.dimen.bottom_navigation_top_decor_margin)
    private val topDecorMarginLeft = parent.resources.getDimensionPixelSize(R.dimen.bottom_navigation_top_decor_margin_for_left)
    private val topDecorHeight = parent.resources.getDimensionPixelSize(R.dimen.bottom_navigation_top_decor_height)

    /**
     * Selected items expand in width.
     */
    private val selectedWidthRatio = 1.73f
    /**
     * Holds the width in pixels of one unselected slot. It stays 1f until measure runs.
     */
    private var unselectedItemWidth = 1f

    /**
     * The same LayoutBounds object is refilled on each call. Callers must copy values they want to
     * keep across later calls.
     */
    private var cachedBounds: LayoutBounds? = null

    val selectedItemWidth: Float
        get() = unselectedItemWidth * selectedWidthRatio

    /**
     * Offsets start after the horizontal padding and one stroke line. Each item advances the
     * offset by its slot width, which is either selected or unselected.
     */
    fun computeBounds(items: List<NavItem>, selector: View, selectedId: Int): LayoutBounds {
        // The cache is rebuilt only when the item count changes. Otherwise the existing Rects are
        // overwritten in place.
        if (cachedBounds?.items?.size != items.size) {
            cachedBounds = LayoutBounds(
                items = items.map { ItemBounds() }
            )
        }

        val bounds = cachedBounds!!

        var prevOffset = horizontalPaddingPx.toFloat() + strokeLineWidth

        for ((i, item) in items.withIndex()) {
            val itemBounds = bounds.items[i]
            val rect = itemBounds.icon
            val isSelected = item.id == selectedId
            val offset = prevOffset
            val width = if (isSelected) {
                selectedItemWidth
            } else {
                unselectedItemWidth
            }

            // The icon is centred horizontally in its slot. The selected icon sits at the top,
            // just under the decor and badge margins. Other icons are centred in the height below
            // that top area.
            val L = (offset + (width - itemIconSize) / 2).roundToInt()
            val T = if (isSelected) {
                topDecorMargin + badgeMargin
            } else {
                // Unselected icons are centered vertically in the space below the top offset
                ((parent.measuredHeight - edgeWidth - iconLedge - itemIconSize - 2f * strokeLineWidth - badgeMargin - topDecorMargin) / 2f +
                        (topDecorMargin + badgeMargin + iconLedge + strokeLineWidth)).toInt()
            }

            rect.set(L, T, L + itemIconSize, T + itemIconSize)

            itemBounds.title.apply {
                // Title position follows the item's index in unselected-width units, not the
                // running offset, so it ignores which item is selected. Its bottom sits above the
                // edge, stroke and bottom margin.
                val L = (i * unselectedItemWidth + strokeLineWidth + titleMarginHorizontal + horizontalPadding).roundToInt()
                val B = (parent.measuredHeight - edgeWidth - strokeLineWidth - titleMarginBottom).roundToInt()
                set(
                    L,
                    B - item.title.measuredHeight,
                    L + item.title.measuredWidth,
                    B
                )
            }

            val badge = item.badge
            if (badge != null) {
                // The badge's top-right corner sits badgeMargin above and to the right of the
                // icon's top-right corner.
                val badgeT = rect.top - badgeMargin
                val badgeR = rect.right + badgeMargin
                itemBounds.badge.set(
                    badgeR - badge.measuredWidth,
                    badgeT,
                    badgeR,
                    badgeT + badge.measuredHeight
                )
            }

            val rightDivider = item.rightDivider
            if (rightDivider != null) {
                val nextItem = items.getOrNull(i + 1)

                val nextIsSelected = nextItem?.id == selectedId

                // The divider sits on the slot's right edge. It moves half a stroke left when this
                // item is selected and half a stroke right when the next item is selected.
                val dividerDelta = if (isSelected) {
                    -strokeLineWidth * 0.5f
                } else if (nextIsSelected) {
                    strokeLineWidth * 0.5f
                } else {
                    0f
                }

                val L = (prevOffset + width - strokeLineWidth * 0.5f + dividerDelta).roundToInt()
                val T = (
                        iconLedge +
                                strokeLineWidth +
                                badgeMargin +
                                topDecorMargin
                        ).roundToInt()
                itemBounds.rightDivider.set(
                    L,
                    T,
                    L + rightDivider.measuredWidth, T + rightDivider.measuredHeight
                )
            }

            if (isSelected) {
                val L: Int
                val R: Int

                // For the last item, the selector is pinned to the inner right edge, so rounding
                // the running offset cannot leave a gap there.
                if (i == items.lastIndex) {
                    R = (parent.measuredWidth - edgeWidth - strokeLineWidth - horizontalPadding).toInt()
                    L = R - selectedItemWidth.roundToInt()
                } else {
                    L = prevOffset.roundToInt()
                    R = L + selectedItemWidth.roundToInt()
                }

                val T = (
                        iconLedge +
                                strokeLineWidth +
                                badgeMargin +
                                topDecorMargin
                        ).roundToInt()
                bounds.selector.set(L, T, R, T + selector.measuredHeight)
            }

            // The running offset always advances by the float width, so rounding happens per Rect
            // and does not build up.
            prevOffset += width
        }

        return bounds
    }

    /**
     * Uses the same slot walk as computeBounds. Ranges are inclusive, so a touch exactly on a
     * boundary goes to the left item. A touch inside the leading padding or past the last slot
     * returns null.
     */
    fun detectClickedItem(items: List<NavItem>, selectedId: Int, motionEvent: MotionEvent): NavItem? {
        var prevOffset = horizontalPaddingPx.toFloat() + strokeLineWidth

        items.forEach { item ->
            val offset = prevOffset

            val width = if (item.id == selectedId) {
                selectedItemWidth
            } else {
                unselectedItemWidth
            }

            val area = offset..(offset + width)

            if (motionEvent.x in area) {
                return item
            }

            prevOffset += width
        }

        return null
    }

    /**
     * Places the background, the optional corner decor views, and every item view and the selector
     * at the Rects from computeBounds. It relies on the measured sizes from the last measure call.
     */
    fun layout(
        background: View,
        selector: View,
        topDecorLeft: View?,
        topDecorRight: View?,
        items: List<NavItem>,
        selectedId: Int
    ) {
        // The background starts below the icon ledge and the badge and decor margins, and is inset
        // by the horizontal padding.
        background.layoutToRect(
            Rect(
                horizontalPaddingPx,
                iconLedgePx + badgeMargin + topDecorMargin,
                parent.measuredWidth - horizontalPaddingPx,
                parent.measuredHeight
            )
        )

        if (topDecorLeft != null) {
            topDecorLeft.layout(
                0,
                topDecorMarginLeft,
                topDecorLeft.measuredWidth,
                topDecorMarginLeft + topDecorLeft.measuredHeight,
            )
        }

        if (topDecorRight != null) {
            topDecorRight.layout(
                parent.measuredWidth - topDecorRight.measuredWidth,
                0,
                parent.measuredWidth,
                topDecorRight.measuredHeight
            )
        }

        val bounds = computeBounds(items, selector, selectedId)

        items.forEachIndexed { i, it ->
            val itemBounds = bounds.items[i]

            it.icon.layoutToRect(itemBounds.icon)
            it.title.layoutToRect(itemBounds.title)

            val badge = it.badge
            if (badge != null) {
                badge.layoutToRect(itemBounds.badge)
            }

            val rightDivider = it.rightDivider
            if (rightDivider != null) {
                rightDivider.layoutToRect(itemBounds.rightDivider)
            }
        }

        selector.layoutToRect(bounds.selector)
    }

    /**
     * Measures every child, and also stores unselectedItemWidth as a side effect.
     */
    fun measure(
        background: View,
        selector: View,
        topDecorLeft: View?,
        topDecorRight: View?,
        items: List<NavItem>,
        width: Int,
        height: Int,
        selectedId: Int
    ) {
        background.measure(
            MeasureSpec.makeMeasureSpec(width - horizontalPaddingPx * 2, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((height - iconLedge - badgeMargin - topDecorMargin).roundToInt(), MeasureSpec.EXACTLY)
        )

        if (topDecorLeft != null) {
            topDecorLeft.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(topDecorHeight, MeasureSpec.EXACTLY)
            )
        }

        if (topDecorRight != null) {
            topDecorRight.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(topDecorHeight, MeasureSpec.EXACTLY)
            )
        }

        // The usable width is split into (n - 1) unselected slots plus one slot selectedWidthRatio
        // times wider. For example, with 1000 px usable and 5 items, an unselected slot is 1000 /
        // 5.73 ≈ 174.5 and the selected slot is ≈ 301.9, which sum back to 1000.
        val itemsWidthUnits = (width - edgeWidth - 2f * strokeLineWidth - horizontalPaddingPx * 2) / (items.size - 1 + selectedWidthRatio)

        unselectedItemWidth = itemsWidthUnits

        items.forEach {
            it.icon.measure(
                MeasureSpec.makeMeasureSpec(itemIconSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(itemIconSize, MeasureSpec.EXACTLY)
            )

            // Every title is measured at the selected slot width minus both margins, whether or
            // not its item is selected.
            it.title.measure(
                MeasureSpec.makeMeasureSpec((selectedItemWidth - titleMarginHorizontal * 2).roundToInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
            )

            val badge = it.badge
            if (badge != null) {
                badge.measure(
                    MeasureSpec.makeMeasureSpec(width - horizontalPaddingPx * 2, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(badgeSize, MeasureSpec.EXACTLY)
                )

                // A badge narrower than badgeSize is measured again at exactly badgeSize square.
                // Wider badges keep their content width.
                if (badge.measuredWidth < badgeSize) {
                    badge.measure(
                        MeasureSpec.makeMeasureSpec(badgeSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(badgeSize, MeasureSpec.EXACTLY)
                    )
                }
            }

            val rightDivider = it.rightDivider
            if (rightDivider != null) {
                rightDivider.measure(
                    MeasureSpec.makeMeasureSpec(strokeLineWidth.roundToInt(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                        (height - edgeWidth - iconLedge - 2f * strokeLineWidth - badgeMargin - topDecorMargin).roundToInt(),
                        MeasureSpec.EXACTLY
                    )
                )
            }

            // The selector takes the selected slot's width and the same height as the dividers.
            if (it.id == selectedId) {
                selector.measure(
                    MeasureSpec.makeMeasureSpec(selectedItemWidth.roundToInt(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                        (height - edgeWidth - iconLedge - 2f * strokeLineWidth - badgeMargin - topDecorMargin).roundToInt(),
                        MeasureSpec.EXACTLY
                    )
                )
            }
        }
    }

    companion object {
        private fun View.layoutToRect(rect: Rect) {
            layout(rect.left, rect.top, rect.right, rect.bottom)
        }
    }
}
