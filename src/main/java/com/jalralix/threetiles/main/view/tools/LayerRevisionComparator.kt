/*
 * A comparator that orders configured layers by their layer's usedInRevision in ascending order.
 * Through compareValues, a null value sorts before any non-null one.
 */
package com.jalralix.threetiles.main.view.tools

import java.util.Comparator
import app.meta.layers.MetaLayerWithConfig

class LayerRevisionComparator : Comparator<MetaLayerWithConfig> {
    override fun compare(o1: MetaLayerWithConfig, o2: MetaLayerWithConfig): Int {
        return compareValues(o1.layer.usedInRevision, o2.layer.usedInRevision)
    }

}
