/*
 * Extension helpers over a MetaState's layers: whether any layer is unused, affordable and
 * available, whether all are used, and the current revision (the state version delegates to the
 * list version).
 */
package com.jalralix.threetiles.meta.core

import app.meta.layers.MetaLayerWithConfig
import app.meta.layers.isAvailable

fun MetaState.canBuyAnyLayer(budget: Int): Boolean {
    return layersAndConfigs.any { layer ->
        !layer.layer.isUsed &&
                layer.price <= budget &&
                layer.isAvailable(this.layersAndConfigs)
    }
}

/**
 * Returns true when layersAndConfigs is empty, since all holds with no elements.
 */
fun MetaState.isAllLayersUsed(): Boolean {
    return layersAndConfigs.all {
        it.layer.isUsed
    }
}

fun MetaState.getActualRevision(): Int {
    return layersAndConfigs.getActualRevision()
}

// Highest revision among used layers, or 0 when none is used.
fun List<MetaLayerWithConfig>.getActualRevision(): Int {
    return asSequence()
        .filter { it.layer.isUsed }
        .maxOfOrNull { it.layer.usedInRevision } ?: 0
}
