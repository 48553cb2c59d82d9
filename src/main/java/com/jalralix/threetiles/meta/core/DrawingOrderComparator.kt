/*
 * Sorts meta layers in ascending order of their config drawing order, so lower values are painted
 * first.
 */
package com.jalralix.threetiles.meta.core

import app.meta.layers.MetaLayerWithConfig

class DrawingOrderComparator : Comparator<MetaLayerWithConfig> {
    override fun compare(a: MetaLayerWithConfig, b: MetaLayerWithConfig): Int {
        return compareValues(a.config.drawingOrder, b.config.drawingOrder)
    }
}
