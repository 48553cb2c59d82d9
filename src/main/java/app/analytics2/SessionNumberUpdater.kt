/*
 * Records the session number under the crash-report custom key sessionNumber; a null value throws.
 */
package app.analytics2

class SessionNumberUpdater(private val manager: CrashlyticsReportManager) {
    suspend operator fun invoke(value: Int?) {
        manager.crashlyticsWrapper.setCustomKey("sessionNumber", value!!)
    }
}
