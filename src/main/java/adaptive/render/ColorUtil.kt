/*
 * Helpers that test packed ARGB colours for opacity and map arrays to IntArrays.
 */
package adaptive.render

fun isOpaque(color: Int): Boolean {
    // The top byte is alpha, e.g. 0xFF336699 gives 255 and counts as opaque.
    val alpha = (color ushr  24) and  0xFF
    return alpha == 255
}

// Elements for which the transform yields null stay 0.
fun <T> Array<out T>.toIntArray(
    transform: (T) -> Int?
): IntArray {
    val result = IntArray(size)
    for (i in indices) {
        val value = transform(this[i])
        if (value != null) {
            result[i] = value
        }
    }
    return result
}
