/*
 * Pairs any data with the fingerprint of the app state it came from.
 */
package app.sync

data class SyncDependentData<Data>(
    val data: Data,
    override val appStateFingerprint: String?
) : AppStateFingerprintSource
