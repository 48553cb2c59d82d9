package app.analytics

import analytics.AnalyticsConfig

/**
 * Fills the analytics config from the app's config when the tracker starts AnalyticsManager.
 */
internal class FirebaseInstallationIdProvider(private val tracker: AnalyticsTracker) : (AnalyticsConfig) -> Unit {

    override fun invoke(config: AnalyticsConfig) {
        config.debug = tracker.appConfig.isDevEnvironment()
        config.store = tracker.appConfig.store
    }
}
