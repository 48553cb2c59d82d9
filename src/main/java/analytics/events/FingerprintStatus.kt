package analytics.events

/**
 * How the app's signing fingerprint compared with the known store fingerprints, as the app-source
 * debug event reports it.
 */
enum class FingerprintStatus {
    Exception,
    Null,
    Valid,
    Invalid,
}
