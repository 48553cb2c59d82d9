/*
 * Holds the align animation duration: 200 ms passed through DurationUtils.debuggable.
 */
package app.mibero

object AlignTimings {
    @JvmStatic
    val alignDuration: Long = DurationUtils.debuggable(200L)
}
