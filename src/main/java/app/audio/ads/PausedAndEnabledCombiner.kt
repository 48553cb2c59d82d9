/*
 * Yields true only when enabled and not paused, so (true, false) gives true.
 */
package app.audio.ads

object PausedAndEnabledCombiner {

    suspend fun combine(isEnabled: Boolean, isPaused: Boolean): Boolean {
        return isEnabled && isPaused.not()
    }

}
