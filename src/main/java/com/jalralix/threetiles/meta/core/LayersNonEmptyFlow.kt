/*
 * Wraps a layer-list flow so that empty lists never reach the downstream collector, using
 * NonEmptyCollector for each collection.
 */
package com.jalralix.threetiles.meta.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.meta.layers.MetaLayerWithConfig

class LayersNonEmptyFlow(
  private val upstream: Flow<List<MetaLayerWithConfig>>
) : Flow<List<MetaLayerWithConfig>> {
  override suspend fun collect(
    collector: FlowCollector<List<MetaLayerWithConfig>>
  ) {
    upstream.collect(NonEmptyCollector(collector))
  }
}
