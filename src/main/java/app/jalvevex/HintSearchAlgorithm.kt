package app.jalvevex

/**
 * How the hint picks the tray tiles to complete: MaxGroup takes the largest group of one type.
 */
enum class HintSearchAlgorithm {
    MaxGroup
}
