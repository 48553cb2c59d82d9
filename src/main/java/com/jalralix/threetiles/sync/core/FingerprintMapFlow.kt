/*
 * Tags every element of the wrapped flow with a fixed fingerprint by routing it through
 * FingerprintMapCollector; each collect call collects the source again.
 */
package com.jalralix.threetiles.sync.core

import app.sync.SyncDependentData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FingerprintMapFlow<T>(
  private val flow: Flow<T>,
  private val fingerprint: String?
) : Flow<SyncDependentData<T>> {
  
  override suspend fun collect(collector: FlowCollector<SyncDependentData<T>>) {
    flow.collect(FingerprintMapCollector(collector, fingerprint))
  }
}
