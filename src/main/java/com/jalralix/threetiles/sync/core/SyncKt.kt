/*
 * Ties flows to a SyncState. withSync brackets an action between startApplying and stopApplying,
 * flowWithSync restarts a fingerprinted source on each distinct state, and the other extensions
 * filter or null out values by relevance.
 */
package com.jalralix.threetiles.sync.core

import app.sync.AppStateFingerprintSource
import app.sync.SyncDependentData
import app.sync.SyncStateController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.transformWhile

suspend inline fun SyncStateController.withSync(
  appStateFingerprint: String,
  action: suspend () -> Unit
) {
  startApplying(appStateFingerprint)
  try {
    action()
  } finally {
    stopApplying()
  }
}

fun <T> Flow<T>.flowWithSync(sync: SyncState): Flow<SyncDependentData<T>?> =
  sync.flowWithSync { fingerprint -> FingerprintMapFlow(this, fingerprint) }

fun <T : AppStateFingerprintSource> SyncState.flowWithSync(flowBuilder: (fingerprint: String?) -> Flow<T?>): Flow<T?> {
  val transformed: Flow<T?> = stateChanges
    .distinctUntilChanged()
    .transformLatest { syncState ->
      if (syncState.isApplying) {
        emitAll(flowOf(null))
      } else {
        emitAll(
          flowBuilder(syncState.fingerprint)
            .takeWhile(RelevanceFilterFunction(this@flowWithSync))
        )
      }
    }
  return object : Flow<T?> {
    override suspend fun collect(collector: FlowCollector<T?>) {
      transformed.collect(FlowWithSyncCollector(collector, this@flowWithSync))
    }
  }
}

fun <T : AppStateFingerprintSource> Flow<T?>.nullIfNotRelevantSyncState(sync: SyncState): Flow<T?> =
  object : Flow<T?> {
    override suspend fun collect(collector: FlowCollector<T?>) {
      this@nullIfNotRelevantSyncState.collect(NullIfNotRelevantCollector(collector, sync))
    }
  }

fun <T : AppStateFingerprintSource?> Flow<T>.filterRelevantSyncState(sync: SyncState): Flow<T> =
  object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
      this@filterRelevantSyncState.collect(FilterRelevantCollector(collector, sync))
    }
  }

fun <T> Flow<T>.takeWhileNotApplyingState(sync: SyncState): Flow<T> {
  return sync.stateChanges
    .transformWhile { emit(it.isApplying); !it.isApplying }
    .transformLatest<Boolean, T?> { if (it) emitAll(flowOf(null)) else emitAll(this@takeWhileNotApplyingState) }
    .filterNotNull()
}
