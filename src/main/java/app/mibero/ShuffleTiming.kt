/*
 * Holds the shuffle duration of 250, passed unchanged through DurationUtils.debuggable.
 */
package app.mibero

object ShuffleTiming {
    val shuffleDuration: Long = DurationUtils.debuggable(250)
}
