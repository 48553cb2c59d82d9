package util

object InterpolationUtils {
    /**
     * (end - start) * fraction + offset, e.g. (10, 2, 0.5, 2) gives 6.
     */
    fun interpolate(end: Float, start: Float, fraction: Float, offset: Float): Float =
        (end - start) * fraction + offset
}
