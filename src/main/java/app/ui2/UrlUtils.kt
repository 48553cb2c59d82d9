package app.ui2

/**
 * Trims the url, upgrades "http://" to "https://" and prefixes "https://" when no scheme is given.
 * @return navigation url.
 */
internal fun String.forceHttps(): String {
    var trimmed = trim()
    // Blank input returns an empty string, with no scheme added.
    if (trimmed.isBlank()) {
        return trimmed
    }
    trimmed = if (trimmed.contains("://")) {
        trimmed.replace("http://", "https://")
    } else {
        "https://$trimmed"
    }
    return trimmed
}
