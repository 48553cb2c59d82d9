/*
 * Adds suspend calls to mark when applying a fingerprint starts and stops.
 */
package app.sync

import com.jalralix.threetiles.sync.core.SyncState

interface SyncStateController : SyncState {
    suspend fun startApplying(fingerprint: String)

    suspend fun stopApplying()
}
