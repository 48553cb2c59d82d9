package com.jalralix.threetiles.meta.core

import android.graphics.Bitmap
import com.jalralix.threetiles.theme.Theme
import app.meta.Resource

/**
 * Info about the current meta image and its change
 */
data class MetaImage(
    val theme: Theme,
    val revision: Int,
    val isFinal: Boolean,
    val bitmap: Bitmap?,
    val currentResource: Resource,
    val change: MetaEvent?,
)
