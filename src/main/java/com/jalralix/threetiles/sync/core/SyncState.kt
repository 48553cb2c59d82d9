/*
 * An observable view of sync status: the current state, a stream of state changes, an applied
 * event, and a check of whether a fingerprint is relevant.
 */
package com.jalralix.threetiles.sync.core

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface SyncState {
    val state: StateFlow<State>
    val stateAppliedEvent: SharedFlow<Unit>
    val stateChanges: SharedFlow<State>
    suspend fun isRelevant(fingerprint: String?): Boolean

    /**
     * The fingerprint may be null.
     */
    data class State(
        val isApplying: Boolean,
        val fingerprint: String?,
    )
}
