/*
 * Wraps a lambda as a ViewPager2 callback that gets every onPageScrolled update: the page
 * position, the fractional offset and the offset in pixels.
 */
package com.jalralix.threetiles.utils.view

import androidx.viewpager2.widget.ViewPager2

class PageScrolledListener(
    private val action: (position: Int, offset: Float, offsetPx: Int) -> Unit
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {
        action.invoke(position, positionOffset, positionOffsetPx)
    }
}
