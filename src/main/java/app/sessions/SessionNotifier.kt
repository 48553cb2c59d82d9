/*
 * On a crash signal, moves the shared session repository to background if it reports being in the
 * foreground. The repository is fetched on the first call unless it was already assigned, which
 * tests can do. Any exception is swallowed, so this call never throws.
 */
package app.sessions

import androidx.annotation.VisibleForTesting
import app.repository.SharedSessionRepository

object SessionNotifier {
    @VisibleForTesting
    internal lateinit var sharedSessionRepository: SharedSessionRepository

    @JvmStatic
    fun notifyCrashOccurred() {
        try {
            if (!::sharedSessionRepository.isInitialized) {
                sharedSessionRepository = SharedSessionRepository.getInstance()
            }
            if (sharedSessionRepository.isInForeground) {
                sharedSessionRepository.appBackground()
            }
        } catch (e: Exception) {
            // Failures are ignored.
        }
    }
}
