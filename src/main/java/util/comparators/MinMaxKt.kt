package util.comparators

/**
 * Returns the greater of two values.
 */
fun <T: Comparable<T>> maxOf(a: T, b: T): T {
    // Ties return a, so equal but distinct objects keep the first argument.
    return if (a >= b) a else b
}

/**
 * Returns the smaller of two values.
 */
fun <T: Comparable<T>> minOf(a: T, b: T): T {
    // Ties return a, as in the two-value maxOf.
    return if (a <= b) a else b
}

/**
 * Returns the greatest of three values.
 */
fun <T: Comparable<T>> maxOf(a: T, b: T, c: T): T {
    // Compares b with c first; when all three tie, a is returned.
    return maxOf(a, maxOf(b, c))
}

/**
 * Returns the smallest of three values.
 */
fun <T: Comparable<T>> minOf(a: T, b: T, c: T): T {
    return minOf(a, minOf(b, c))
}

/**
 * Returns the greatest of the given values.
 */
fun <T: Comparable<T>> maxOf(a: T, vararg other: T): T {
    // With no other values, a is returned unchanged.
    var max = a
    for (e in other) max = maxOf(max, e)
    return max
}

/**
 * Returns the smallest of the given values.
 */
fun <T: Comparable<T>> minOf(a: T, vararg other: T): T {
    var min = a
    for (e in other) min = minOf(min, e)
    return min
}

/**
 * Returns the greatest of the given values.
 */
fun maxOf(a: Byte, vararg other: Byte): Byte {
    var max = a
    // Compares as Int; converting back loses nothing because the result is always one of the Byte
    // inputs.
    for (e in other) max = Math.max(max.toInt(), e.toInt()).toByte()
    return max
}

/**
 * Returns the smallest of the given values.
 */
fun minOf(a: Byte, vararg other: Byte): Byte {
    var min = a
    for (e in other) min = Math.min(min.toInt(), e.toInt()).toByte()
    return min
}

/**
 * Returns the greatest of the given values.
 */
fun maxOf(a: Short, vararg other: Short): Short {
    var max = a
    // Same widening as the Byte version; the result is always one of the inputs.
    for (e in other) max = Math.max(max.toInt(), e.toInt()).toShort()
    return max
}

/**
 * Returns the smallest of the given values.
 */
fun minOf(a: Short, vararg other: Short): Short {
    var min = a
    for (e in other) min = Math.min(min.toInt(), e.toInt()).toShort()
    return min
}

/**
 * Returns the greatest of the given values.
 */
fun maxOf(a: Int, vararg other: Int): Int {
    var max = a
    for (e in other) max = Math.max(max, e)
    return max
}

/**
 * Returns the smallest of the given values.
 */
fun minOf(a: Int, vararg other: Int): Int {
    var min = a
    for (e in other) min = Math.min(min, e)
    return min
}

/**
 * Returns the greatest of the given values.
 */
fun maxOf(a: Long, vararg other: Long): Long {
    var max = a
    for (e in other) max = Math.max(max, e)
    return max
}

/**
 * Returns the smallest of the given values.
 */
fun minOf(a: Long, vararg other: Long): Long {
    var min = a
    for (e in other) min = Math.min(min, e)
    return min
}

/**
 * Returns the greatest of the given values.
 */
fun maxOf(a: Float, vararg other: Float): Float {
    var max = a
    // Math.max propagates NaN, so any NaN argument makes the result NaN; it also ranks 0.0f above
    // -0.0f.
    for (e in other) max = Math.max(max, e)
    return max
}

/**
 * Returns the smallest of the given values.
 */
fun minOf(a: Float, vararg other: Float): Float {
    var min = a
    for (e in other) min = Math.min(min, e)
    return min
}

/**
 * Returns the greatest of the given values.
 */
fun maxOf(a: Double, vararg other: Double): Double {
    var max = a
    // Same NaN and signed-zero handling as the Float version.
    for (e in other) max = Math.max(max, e)
    return max
}

/**
 * Returns the smallest of the given values.
 */
fun minOf(a: Double, vararg other: Double): Double {
    var min = a
    for (e in other) min = Math.min(min, e)
    return min
}
