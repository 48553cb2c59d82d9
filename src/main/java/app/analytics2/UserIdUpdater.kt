/*
 * Records the user id under the crash-report custom key userId; a null value throws.
 */
package app.analytics2

class UserIdUpdater(private val manager: CrashlyticsReportManager) {
    suspend operator fun invoke(value: String?) {
        manager.crashlyticsWrapper.setCustomKey("userId", value!!)
    }
}
