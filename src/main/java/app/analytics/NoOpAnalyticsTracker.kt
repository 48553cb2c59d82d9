/*
 * Implements AnalyticsTracker2 with an init and trackEvent that do nothing, so every event passed
 * to it is discarded.
 */
package app.analytics

import android.app.Application
import app.di.AppConfig
import app.gdpr.GdprConsent
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NoOpAnalyticsTracker @Inject constructor(
    app: Application,
    config: AppConfig,
    gdpr: GdprConsent
) : AnalyticsTracker2 {
    override fun init() = Unit
    override fun trackEvent(event: AnalyticEvent) = Unit
}
