package app.wheel

/**
 * The look of a prize wheel: the gray risk wheel after a win, and the red and golden daily wheels.
 */
enum class WheelType {
    Gray,
    Golden,
    Red
}
