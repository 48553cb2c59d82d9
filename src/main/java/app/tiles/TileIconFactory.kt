/*
 * Renders SVG icons into square bitmaps, centered at 82.5% of the requested size, and caches up to
 * 100 bitmaps by asset and size as well as parsed SVG documents by path. On a miss, load parses
 * synchronously unless preloadSvg has already stored the document. preloadSvg trims svgCache to
 * the requested assets on Dispatchers.Main.immediate, parses the missing ones on Dispatchers.IO,
 * and stores them back on the main dispatcher.
 */
package app.tiles

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import androidx.collection.LruCache
import app.analytics.CrashReporter
import androidx.core.graphics.createBitmap
import com.caverock.androidsvg.SVG
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.ErrorLogger

class TileIconFactory @Inject constructor(
    private val app: Application,
    private val crashlyticsWrapper: CrashReporter,
) {

    private val iconCache = LruCache<String, Bitmap>(100)
    /**
     * Unbounded; clear() leaves it intact, and only preloadSvg removes entries.
     */
    private val svgCache = HashMap<String, SVG>()

    fun clear() {
        iconCache.evictAll()
    }

    fun load(
        asset: String,
        size: Int,
    ): Bitmap {
        val key = "${asset}_s$size"
        return iconCache[key] ?: run {
            ErrorLogger.instance.d("Make tile icon bitmap $size")
            val svg = svgCache.getOrPut(asset) {
                SVG.getFromAsset(app.assets, asset)
            }
            val result = createBitmap(size, size)
            val canvas = Canvas(result)
            val destRect = RectF()

            val aspect = svg.documentAspectRatio
            val origWidth: Float
            val origHeight: Float
            // Example: size 200 with aspect 2 gives 200x100, then 165x82.5 after scaling, placed
            // at left 17.5 and top 58.75.
            if (aspect > 1f) {
                origWidth = size.toFloat()
                origHeight = origWidth / aspect
            } else {
                origHeight = size.toFloat()
                origWidth = origHeight * aspect
            }
            // Icon is drawn at 82.5% of the tile, centered
            val bmpWidth = origWidth * 0.825f
            val bmpHeight = origHeight * 0.825f
            with (destRect) {
                left = (size - bmpWidth) / 2f
                right = left + bmpWidth
                top = (size - bmpHeight) / 2f
                bottom = top + bmpHeight
            }
            svg.renderToCanvas(canvas, destRect)
            iconCache.put(key, result)
            result
        }
    }

    suspend fun preloadSvg(assets: List<String>) {
        withContext(Dispatchers.Main.immediate) {
            val missing = assets.filter { svgCache[it] == null }
            // When none of the requested assets are cached, no cached entry is still wanted, so
            // the whole map is dropped. An empty list also lands here and then loads nothing.
            if (missing.size == assets.size) {
                svgCache.clear()
                return@withContext missing
            }
            // Otherwise only documents that are no longer requested are removed.
            val toRemove = svgCache.keys - assets.toSet()
            toRemove.forEach { svgCache.remove(it) }
            missing
        }.takeIf { it.isNotEmpty() }?.let { newSvgPaths ->
            withContext(Dispatchers.IO) {
                val assetManager = app.assets
                // Missing files come back null and are skipped, so those paths stay uncached and
                // load parses them again on demand.
                newSvgPaths.mapNotNull { path ->
                    assetManager.getSvg(path, crashlyticsWrapper)?.let { path to it }
                }
            }.let { newSvgs ->
                withContext(Dispatchers.Main.immediate) {
                    newSvgs.forEach { (path, svg) -> svgCache[path] = svg }
                }
            }
        }
    }
}
