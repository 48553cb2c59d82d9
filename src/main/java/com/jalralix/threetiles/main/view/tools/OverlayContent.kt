/*
 * The two kinds of content an overlay can carry: MetaImageView view params or a list of configured
 * layers. Because the class is sealed, a when over it can be exhaustive.
 */
package com.jalralix.threetiles.main.view.tools

import com.jalralix.threetiles.main.view.view.MetaImageView
import app.meta.layers.MetaLayerWithConfig

sealed class OverlayContent {
    class ViewParamsContent(val viewParams: MetaImageView.ViewParams) : OverlayContent()
    class LayersContent(val layers: List<MetaLayerWithConfig>) : OverlayContent()
}
