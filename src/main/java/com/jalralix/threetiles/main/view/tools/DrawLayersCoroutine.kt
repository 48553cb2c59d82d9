/*
 * An extension on BackgroundViewHelper that passes the meta image's theme, the layer list and the
 * bitmap held in the ref to the helper's drawer, and returns the drawer's result.
 */
package com.jalralix.threetiles.main.view.tools

import android.graphics.Bitmap
import com.jalralix.threetiles.meta.core.MetaImage
import kotlin.jvm.internal.Ref
import app.meta.layers.MetaLayerWithConfig

fun BackgroundViewHelper.drawLayers(
    metaState: MetaImage, layers: List<MetaLayerWithConfig>,
    bitmapRef: Ref.ObjectRef<Bitmap>
) = drawer.draw(metaState.theme, layers, bitmapRef.element)
