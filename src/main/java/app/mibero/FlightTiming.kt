package app.mibero

/**
 * Tray flight length in milliseconds, passed through debuggable.
 */
val flightDuration = debuggable(300L)
