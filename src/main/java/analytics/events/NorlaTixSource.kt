package analytics.events

/**
 * Where a weekly event (race or rush) was started from: shown by itself, or opened from its badge.
 */
enum class NorlaTixSource {
    AutoShow,
    Badge
}
