/*
 * Duration that TrayFlightAnimator gives a tile's scale flight, passed through
 * DurationUtils.debuggable.
 */
package app.mibero

val flightDuration = DurationUtils.debuggable(300L)
