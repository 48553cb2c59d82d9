/*
 * Renders SVG assets into square bitmaps, scaled to fit and centered so the document's aspect
 * ratio is kept, and builds masks from those bitmaps that darken only their opaque pixels. Both
 * kinds of bitmap share one LRU cache, so a repeated call with the same key returns the same
 * Bitmap instance until clear() evicts everything.
 */
package app.tiles

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.LruCache
import androidx.core.graphics.createBitmap
import com.caverock.androidsvg.SVG
import javax.inject.Inject
import logging.ErrorLogger

class BackgroundTileFactory @Inject constructor (
    private val app: Application
) {

    /**
     * The int constructor counts entries, so backgrounds and masks together hold at most 20
     * bitmaps.
     */
    private val bitmapCache = LruCache<String, Bitmap>(20)

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    fun clear() {
        bitmapCache.evictAll()
    }

    fun loadBackground(asset: String, size: Int): Bitmap {
        val key = "$size $asset"
        return bitmapCache[key] ?: run {
            ErrorLogger.instance.d("Make tile background bitmap")
            val svgDoc = SVG.getFromAsset(app.assets, asset)
            val result = createBitmap(size, size)
            val canvas = Canvas(result)
            val destRect = RectF()

            val aspect = svgDoc.documentAspectRatio
            val bmpWidth: Float
            val bmpHeight: Float
            // Example with size 100: aspect 2 gives a 100x50 rect with top 25, and aspect 0.5
            // gives a 50x100 rect with left 25.
            if (aspect > 1f) {
                bmpWidth = size.toFloat()
                bmpHeight = bmpWidth / aspect
            } else {
                bmpHeight = size.toFloat()
                bmpWidth = bmpHeight * aspect
            }
            with (destRect) {
                left = (size - bmpWidth) / 2f
                right = left + bmpWidth
                top = (size - bmpHeight) / 2f
                bottom = top + bmpHeight
            }
            svgDoc.renderToCanvas(canvas, destRect)
            bitmapCache.put(key, result)
            result
        }
    }

    fun loadDisabledTileMask(background: Bitmap, bgAsset: String): Bitmap {
        // The key uses the bitmap's own dimensions and a "mask" prefix so it never collides with a
        // background key in the shared cache.
        val key = "mask ${background.width} ${background.height} $bgAsset"
        return bitmapCache[key] ?: run {
            val result = createBitmap(
                background.width,
                background.height,
                background.config ?: Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(result)
            // Translucent black, kept only where the background is opaque
            canvas.drawColor(0x4D000000)
            // DST_IN keeps the black fill scaled by the background's alpha, so transparent areas
            // stay clear.
            canvas.drawBitmap(background, 0f, 0f, maskPaint)
            bitmapCache.put(key, result)
            result
        }
    }
}
