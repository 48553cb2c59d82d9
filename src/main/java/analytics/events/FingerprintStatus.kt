package analytics.events

/**
 * How the app's signing fingerprint compared with the known store fingerprints; key is the
 * app-source debug event's "Source".
 */
enum class FingerprintStatus(val key: String) {
    Exception("Exception"),
    Null("Null"),
    Valid("Valid"),
    Invalid("Invalid"),
}
