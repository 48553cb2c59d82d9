package db

/**
 * Easing curves that start and end slowly: quadratic, cubic and sine.
 */
enum class EasingType {
    QUAD_IN_OUT,
    CUBIC_IN_OUT,
    SINE_IN_OUT,
}
