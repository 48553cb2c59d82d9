/*
 * Wraps a lambda as a ViewPager2 callback that receives only scroll-state changes and ignores all
 * other page events.
 */
package com.jalralix.threetiles.utils.view

import androidx.viewpager2.widget.ViewPager2

class PageScrollStateChangedListener(
    private val action: (state: Int) -> Unit
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        action(state)
    }
}
