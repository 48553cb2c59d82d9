package time

/**
 * The current wall-clock time in milliseconds.
 */
val timeInMillis: Long
    get() = System.currentTimeMillis()
