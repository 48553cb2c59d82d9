package app.ads.rewards

/**
 * Where a rewarded-video request stands.
 */
enum class ErrorCode {
    Idle,
    Loading,
    Showing,
    Complete,
    Canceled,
    Error
}
