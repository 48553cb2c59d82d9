/*
 * Tracks whether a sync state is being applied and which fingerprint it belongs to. It exposes a
 * StateFlow with the current value and a replaying SharedFlow of each transition. startApplying
 * and stopApplying update both flows under one mutex. stateAppliedEvent fires a Unit each time
 * applying turns off.
 */
package com.jalralix.threetiles.sync.core

import appscope.AppScope
import com.jalralix.threetiles.sync.core.SyncState.State as SyncState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.sync.SyncStateController

class SyncImpl(
    private val appScope: AppScope
) : SyncStateController {

    /**
     * Set by startApplying and never cleared here; while it is still null, isRelevant accepts any
     * fingerprint.
     */
    private var appliedFingerprint: String? = null

    private val mutableState: MutableStateFlow<SyncState> = MutableStateFlow(SyncState(false, null))
    override val state: StateFlow<SyncState> = mutableState.asStateFlow()

    /**
     * The seeded value plus a replay of 1 give late subscribers the latest transition; drop(1)
     * below skips that replayed value.
     */
    private val appliedEvents: MutableSharedFlow<SyncState> =
        MutableSharedFlow<SyncState>(replay = 1).apply { tryEmit(mutableState.value) }
    override val stateChanges: SharedFlow<SyncState> = appliedEvents.asSharedFlow()

    // Emits once each time applying switches off; the shared flow is built once and reused.
    override val stateAppliedEvent: SharedFlow<Unit> =
        stateChanges
            .drop(1)
            .map { it.isApplying }
            .distinctUntilChanged()
            .filter { !it }
            .map { }
            .shareIn(appScope, SharingStarted.Eagerly)

    /**
     * Serialises both emits and fingerprint reads, so the two flows see transitions in the same
     * order.
     */
    private val mutex = Mutex()

    override suspend fun startApplying(fingerprint: String) {
        mutex.withLock {
            AppLogger.timber().d("Sync.startApplying")
            appliedFingerprint = fingerprint
            val applyingState = SyncState(true, fingerprint)
            mutableState.emit(applyingState)
            appliedEvents.emit(applyingState)
        }
    }

    override suspend fun stopApplying() {
        mutex.withLock {
            AppLogger.timber().d("Sync.stopApplying")
            // An idle stop emits nothing, so stateAppliedEvent cannot fire twice in a row.
            if (!state.value.isApplying) return
            // Keeps the last fingerprint, e.g. after startApplying("a") the idle state is (false,
            // "a").
            val idleState = SyncState(false, appliedFingerprint)
            mutableState.emit(idleState)
            appliedEvents.emit(idleState)
        }
    }

    override suspend fun isRelevant(appStateFingerprint: String?): Boolean {
        return mutex.withLock {
            // With "a" applied, "a" gives true and "b" gives false; before any start every input,
            // null included, gives true.
            appStateFingerprint == appliedFingerprint || appliedFingerprint == null
        }
    }
}
