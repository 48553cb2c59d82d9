/*
 * Forwards each non-empty layer list unchanged and drops empty ones, so a downstream combine emits
 * nothing until layers exist.
 */
package com.jalralix.threetiles.meta.core

import kotlinx.coroutines.flow.FlowCollector
import app.meta.layers.MetaLayerWithConfig

class NonEmptyCollector(
  private val downstream: FlowCollector<List<MetaLayerWithConfig>>
) : FlowCollector<List<MetaLayerWithConfig>> {
  override suspend fun emit(
    value: List<MetaLayerWithConfig>
  ) {
    if (value.isNotEmpty()) {
      downstream.emit(value)
    }
  }
}
