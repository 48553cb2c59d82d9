/*
 * Android platform helpers: wall-clock time in milliseconds, a TV OS flag fixed at false, and one
 * bridge flag class name returned for both the TV lookup and the non-TV lookup.
 */
package app.ui2

internal fun getTimeInMillis(): Long = System.currentTimeMillis()

internal fun isTVOS(): Boolean = false

internal fun getPredefinedUITVFlagClassName(): String = "com.usercentrics.sdk.bridge.UCPredefinedUIFlag"

internal fun getPredefinedUIFlagClassName(): String = "com.usercentrics.sdk.bridge.UCPredefinedUIFlag"
