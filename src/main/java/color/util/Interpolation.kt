package color.util

object Interpolation {
    /**
     * Linear interpolation: [a] at f = 0, [b] at f = 1.
     */
    fun lerp(a: Float, b: Float, f: Float): Float = a + (b - a) * f
}
