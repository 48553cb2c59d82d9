/*
 * Delegates to the sync state, passing the fingerprint even when it is null.
 */
package app.sync

import com.jalralix.threetiles.sync.core.SyncState

suspend fun AppStateFingerprintSource.isRelevant(sync: SyncState): Boolean {
    return sync.isRelevant(appStateFingerprint)
}
