package app.mibero

object AlignTimings {
    /**
     * 200 ms base alignment duration, passed through debuggable().
     */
    @JvmStatic
    val alignDuration: Long = 200L.debuggable()
}
