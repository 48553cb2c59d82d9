/*
 * Passes only ViewPager2 page-selection events, with the newly selected position, to the given
 * lambda.
 */
package com.jalralix.threetiles.utils.view

import androidx.viewpager2.widget.ViewPager2

class PageSelectedListener(
    private val action: (page: Int) -> Unit
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        action(position)
    }
}
