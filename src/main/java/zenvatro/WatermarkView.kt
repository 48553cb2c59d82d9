/*
 * A view that cannot be clicked or focused and shows its watermark as its background. The
 * background is set by posting a kind-0 TaskRunnable through UiUtils.onUiThread.
 */
package zenvatro

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import color.util.UiUtils

/**
 * Display a watermark.
 */
internal class WatermarkView(context: Context) : View(context) {

    init {
        isClickable = false
        isFocusable = false
    }

    /**
     * Set new watermark.
     */
    fun setWatermark(watermark: Drawable?) {
        // Passing null clears the watermark.
        UiUtils.onUiThread(TaskRunnable(defaultKind, this, watermark))
    }

    companion object{
        private val defaultKind = 0
    }

}
