package app.meta.layers

fun List<MetaLayerWithConfig>.findById(layerId: String): MetaLayerWithConfig? {
    return find { it.layer.id == layerId }
}

// A layer is available unless one of its known dependencies is not used yet.
fun MetaLayerWithConfig.isAvailable(layers: List<MetaLayerWithConfig>): Boolean {
    return config.dependencies.all { dependency ->
        val dependencyLayer = layers.findById(dependency)

        // An empty dependency list means available. Ids not found in layers never block.
        return@all dependencyLayer == null || dependencyLayer.layer.isUsed
    }
}
