package app.norlatix.autointro

import app.meta.layers.MetaLayerWithConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Sums the prices of all layers that are not used yet.
internal class RequiredStarsFlow(
    private val source: Flow<List<MetaLayerWithConfig>>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Example: unused layers priced 3 and 5 give 8; no unused layers give 0.
        source.collect { layers: List<MetaLayerWithConfig> ->
            collector.emit(layers.filter { !it.layer.isUsed }.sumOf { it.price })
        }
    }
}
