/*
 * Writes each emitted Size into the fragment's metaImageSize view; for example, a width of 512 and
 * a height of 256 become "Meta image: 512x256".
 */
package com.jalralix.threetiles.debug

import android.util.Size
import kotlinx.coroutines.flow.FlowCollector

class MetaImageSizeCollector(
    val fragment: DebugTweaksFragment
) : FlowCollector<Size> {
    public override suspend fun emit(size: Size) {
        fragment
            .binding.metaImageSize.setText(
                "Meta image: " + size.width + "x" + size.height
            )
    }
}
