/*
 * FrameLayout that logs a debug message through Timber, tagged BannerContainer, just before and
 * just after drawing its children, so each redraw shows up in the log.
 */
package com.jalralix.threetiles.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import timber.log.Timber

class BannerContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    override fun dispatchDraw(canvas: Canvas) {
        Timber.tag("BannerContainer").d("dispatchDraw")
        super.dispatchDraw(canvas)
        Timber.tag("BannerContainer").d("after dispatchDraw")
    }
}
