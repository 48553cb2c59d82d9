/*
 * Wraps every collected value with the one fingerprint given at construction into
 * SyncDependentData before emitting it downstream.
 */
package com.jalralix.threetiles.sync.core

import app.sync.SyncDependentData
import kotlinx.coroutines.flow.FlowCollector

class FingerprintMapCollector<T>(
  private val downstream: FlowCollector<SyncDependentData<T>>,
  private val fingerprint: String?
) : FlowCollector<T> {
  
  override suspend fun emit(value: T) {
    downstream.emit(SyncDependentData(value, fingerprint))
  }
}
