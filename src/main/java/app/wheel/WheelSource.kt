package app.wheel

/**
 * What a wheel's prizes come from; the wheel config holds drops per source.
 */
enum class WheelSource {
    FREE,
    INAPP,
    REWARD,
    CHEST
}
