package app.mibero

/**
 * Holds the undo flight duration: 300 ms passed through DurationUtils.debuggable.
 */
object UndoTimings {
    @JvmStatic
    val undoFlightDuration: Long = DurationUtils.debuggable(300L)
}
