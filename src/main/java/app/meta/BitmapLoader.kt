/*
 * Decodes images described by a Resource into Bitmaps through BitmapFactory, or turns them into
 * Glide requests. loadLayerBitmap may raise the sample size for drawable resources, then hands off
 * to loadBitmap, which picks the decoder for the resource variant. Any exception thrown while
 * opening or decoding makes the result null instead of propagating.
 */
package app.meta

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import app.file.DevicePerformance
import app.file.Quality
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import javax.inject.Inject
import kotlin.math.max

class BitmapLoader @Inject constructor(
    @ApplicationContext private val context: Context,
    private val performance: DevicePerformance
) {

    companion object {
        /**
         * A new Options object is built on each call, so loadLayerBitmap raising inSampleSize on a
         * default never carries over to later calls; ARGB_8888 keeps four bytes per pixel.
         */
        fun defaultBitmapOptions(): BitmapFactory.Options {
            return BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
        }
    }

    fun loadBitmap(
        resource: Resource,
        options: BitmapFactory.Options = defaultBitmapOptions()
    ): Bitmap? {
        return try {
            when (resource) {
                is Resource.Asset -> {
                    // use closes the asset stream once decoding finishes, even if decoding throws.
                    context.assets.open(resource.path).use {
                        BitmapFactory.decodeStream(it, null, options)
                    }
                }
                is Resource.Drawable -> BitmapFactory.decodeResource(
                    context.resources,
                    resource.resId,
                    options
                )
                is Resource.File -> BitmapFactory.decodeFile(
                    resource.path,
                    options
                )
            }
        } catch (exception: Exception) {
            // A missing asset or another decode exception ends up here, so callers must handle
            // null.
            null
        }
    }

    fun loadLayerBitmap(
        resource: Resource,
        options: BitmapFactory.Options = defaultBitmapOptions()
    ): Bitmap? {
        // Only drawable resources are downsampled here; file and asset layers decode with the
        // caller's options unchanged.
        if (resource is Resource.Drawable) {
            // Bundled layers are downsampled at least 2x on low quality settings
            when (performance.metaQuality) {
                Quality.Low, Quality.Lowest -> {
                    // max keeps a larger caller value: a sample size of 1 becomes 2, which halves
                    // width and height, while 4 stays 4; this writes into the caller's options
                    // object.
                    options.inSampleSize = max(2, options.inSampleSize)
                }
                else -> {}
            }

        }
        return loadBitmap(resource, options)
    }

    /**
     * Assets load through the android_asset file URI and drawables by id, both with disk caching
     * turned off; file requests keep Glide's default disk cache strategy.
     */
    fun requestGlide(resource: Resource, glideRequestManager: RequestManager): RequestBuilder<Drawable> = when (resource) {
        is Resource.Asset -> glideRequestManager.load("file:///android_asset/${resource.path}")
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        is Resource.Drawable -> glideRequestManager.load(resource.resId)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        is Resource.File -> glideRequestManager.load(File(resource.path))
    }
}
