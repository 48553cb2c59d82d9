/*
 * Copies a bitmap rectangle into a new row-major IntArray whose stride equals the rectangle width.
 */
package app.sampling

import android.graphics.Bitmap
import android.graphics.Rect

class SampleBuffer : PixelReader {
    override fun readPixels(bitmap: Bitmap, rect: Rect): IntArray {
        val data = IntArray(rect.width() * rect.height())
        bitmap.getPixels(data, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height())
        return data
    }
}
