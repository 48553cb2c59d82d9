/*
 * Maps ViewPager2 scrolling onto the decor view, using themeGetter to find each page's theme and
 * skipping pages that have none. During a drag, onPageScrolled turns the swipe offset into exit or
 * enter progress. Once the pager goes idle, or a page is selected while idle, the current page's
 * theme is animated in.
 */
package com.jalralix.threetiles.view.theme_decor

import androidx.viewpager2.widget.ViewPager2
import com.jalralix.threetiles.theme.Theme

class ThemeDecorPagerWatcher(
    private val decorView: ThemeDecorView,
    private val pager: ViewPager2,
    private val themeGetter: (Int) -> Theme?,
) : ViewPager2.OnPageChangeCallback() {

    init {
        applyCurrentTheme()
    }

    /**
     * Page the current drag started from, or -1 outside a drag, which makes onPageScrolled do
     * nothing.
     */
    private var basePosition: Int = -1

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        when (state) {
            ViewPager2.SCROLL_STATE_IDLE -> {
                applyCurrentTheme()
                basePosition = -1
            }
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                basePosition = pager.currentItem
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)

        if (basePosition == -1) {
            return
        }

        // The first half of a swipe slides the current decor out, the second half slides the next one in
        val isExitCurrent =
            (position == basePosition && positionOffset < 0.5f) ||
                (position == basePosition - 1 && positionOffset >= 0.5f)

        // Forward from page 3, offset 0.2 gives page 3 exiting at 0.6 and offset 0.7 gives page 4
        // entering at 0.4; backward, position 2 at offset 0.8 gives page 3 exiting at 0.6.
        val adjPosition = when {
            position == basePosition && isExitCurrent -> position
            position != basePosition && !isExitCurrent -> position
            else -> position + 1
        }
        val progress = when {
            position == basePosition && isExitCurrent -> 1f - positionOffset / 0.5f
            position != basePosition && !isExitCurrent -> 1f - positionOffset / 0.5f
            else -> (positionOffset - 0.5f) / 0.5f
        }

        themeGetter(adjPosition)?.let { theme ->
            decorView.setThemeProgress(theme, isExitCurrent, progress)
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // A selection made while a scroll is running is left to the idle state change above.
        if (pager.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
            applyCurrentTheme()
        }
    }

    private fun applyCurrentTheme() {
        themeGetter(pager.currentItem)?.let(decorView::animateTheme)
    }
}
