package app.sync

import com.jalralix.threetiles.sync.core.SyncState

/**
 * SyncState alone decides relevance; a null fingerprint is passed through to it as is.
 */
suspend fun isRelevant(source: AppStateFingerprintSource, sync: SyncState): Boolean {
    return sync.isRelevant(source.appStateFingerprint)
}
