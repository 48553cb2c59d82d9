package campaign

import android.graphics.Bitmap

/**
 * The outcome of loading a creative's image.
 */
interface ImageResourceCallback {
    fun onSuccess(bitmap: Bitmap)

    fun onError(e: Exception?)
}
