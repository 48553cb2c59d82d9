/*
 * Builds a meta picture by decoding the theme background into a mutable bitmap and then drawing
 * each layer onto it in drawing order. Decoding tries to reuse caller-supplied bitmaps and retries
 * without reuse when that fails. draw returns the composed image together with the last decoded
 * layer bitmap so callers can reuse both. drawAndSave composes the picture and writes it to a file
 * as JPEG.
 */
package com.jalralix.threetiles.meta.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.jalralix.threetiles.theme.Theme
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import app.meta.layers.MetaLayerWithConfig
import app.meta.BitmapLoader
import app.meta.Resource
import app.meta.ResourceResolver
import timber.log.Timber

class MetaDrawer @Inject constructor(
    private val resourceLoader: BitmapLoader,
    private val metaResources: ResourceResolver
) {

    /**
     * The non-null assertion turns a null decode into an exception, so both a failed reuse and a
     * null result lead to one more try with inBitmap cleared. Whatever that second call returns,
     * including null, is passed back.
     */
    private fun loadResourceBitmap(
        resource: Resource,
        options: BitmapFactory.Options,
        inBitmap: Bitmap?,
    ): Bitmap? {
        return try {
            Timber.tag("MetaDrawer").d("Loading resource: $resource")
            options.inBitmap = inBitmap
            resourceLoader.loadLayerBitmap(resource, options)!!
        } catch (e: Exception) {
            // Retry without reusing the given bitmap
            Timber.tag("MetaDrawer").e(e)
            Timber.tag("MetaDrawer").d("Loading resource: $resource")
            options.inBitmap = null
            resourceLoader.loadLayerBitmap(resource, options)
        }
    }

    /**
     * The bitmap must be mutable so a Canvas can draw onto the background. Turning off scaling
     * keeps decoded sizes equal to the source pixels.
     */
    fun bitmapOptions(): BitmapFactory.Options = BitmapFactory.Options().apply {
        inPreferredConfig = Bitmap.Config.ARGB_8888
        inScaled = false
        inMutable = true
    }

    data class Result(
        val image: Bitmap,
        val lastLayer: Bitmap?
    )

    fun draw(
        theme: Theme,
        layersWithConfig: List<MetaLayerWithConfig>,
        reusableTarget: Bitmap? = null,
        reusableLayer: Bitmap? = null,
    ): Result? {
        /**
         * The background is decoded into reusableTarget when possible; if it cannot be loaded,
         * nothing is drawn and the result is null.
         */
        val defaultLayer = loadResourceBitmap(metaResources.backgroundResource(theme), bitmapOptions(), reusableTarget) ?: return null
        val canvas = Canvas(defaultLayer)
        val destRect = Rect(0, 0, defaultLayer.width, defaultLayer.height)
        /**
         * Each decoded layer becomes the inBitmap for the next decode. This is safe because its
         * pixels are already copied onto the canvas. If no layer decodes, the value stays as
         * reusableLayer.
         */
        var lastResult = reusableLayer

        if (defaultLayer != defaultLayer) {
            canvas.drawBitmap(defaultLayer, null, destRect, null)
        }

        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true

        layersWithConfig
            .asSequence()
            .sortedWith(DrawingOrderComparator())
            .forEach {
                val layerResource = metaResources.layerResource(it.layer.theme, it.id, it.layer.format)
                // Setting inDensity to the background's density, with scaling off, keeps layer
                // decoding in line with the background. Every layer is then stretched to destRect,
                // so layers of any size cover the whole background.
                val layerBitmap = loadResourceBitmap(layerResource, bitmapOptions().apply { inDensity = defaultLayer.density }, lastResult)
                if (layerBitmap != null) {
                    canvas.drawBitmap(layerBitmap, null, destRect, paint)
                    lastResult = layerBitmap
                }
            }

        return Result(defaultLayer, lastResult)
    }

    @Throws(IOException::class)
    fun drawAndSave(
        path: String,
        theme: Theme,
        layersWithConfig: List<MetaLayerWithConfig>,
        reusableBitmap: Bitmap? = null
    ): Bitmap? {
        // Only the background target is offered for reuse here; layers are decoded into fresh
        // bitmaps.
        val res = draw(theme, layersWithConfig, reusableBitmap) ?: return null
        val bmp = res.image ?: return null
        val file = File(path)
        val parentDir = file.parentFile
        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs()
        }
        // Any existing file is removed and recreated, so the JPEG replaces the old contents
        // instead of being added to them.
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()

        // The image is written at JPEG quality 100, and use closes the stream even when compress
        // throws.
        FileOutputStream(file).use { fOut ->
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
        }
        return bmp
    }
}
