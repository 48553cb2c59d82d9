/*
 * Passes each value downstream only if it is null or the sync state reports its
 * appStateFingerprint as relevant; other values are dropped.
 */
package com.jalralix.threetiles.sync.core

import app.sync.AppStateFingerprintSource
import kotlinx.coroutines.flow.FlowCollector

internal class FilterRelevantCollector<T : AppStateFingerprintSource?>(
  private val downstream: FlowCollector<T>,
  private val sync: SyncState
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    if (value == null || sync.isRelevant(value.appStateFingerprint)) {
      downstream.emit(value)
    }
  }
}
