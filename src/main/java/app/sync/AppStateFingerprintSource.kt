/*
 * Lets a value carry the app-state fingerprint it was built from.
 */
package app.sync

interface AppStateFingerprintSource {
    val appStateFingerprint: String?
}
