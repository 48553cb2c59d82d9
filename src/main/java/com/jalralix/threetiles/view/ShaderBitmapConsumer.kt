/*
 * Receives a loaded bitmap from an RxJava stream, stores it on the blink view, sets it as a shader
 * on that view's paint, then calls onLoaded.
 */
package com.jalralix.threetiles.view

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader

class ShaderBitmapConsumer(
    private val cellBlinkView: AddCellBlinkView,
    private val onLoaded: AddCellBlinkSupplier
) : io.reactivex.rxjava3.functions.Consumer<Bitmap> {

    override fun accept(bitmap: Bitmap) {
        cellBlinkView.cachedBitmap = bitmap
        // CLAMP repeats the edge pixels wherever drawing goes past the bitmap's bounds.
        cellBlinkView.paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        onLoaded.invoke()
    }
}
