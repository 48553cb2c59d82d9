/*
 * Configures AppMetrica at startup and forwards events to it. init activates the SDK with the
 * stored client id as the user profile. It sends data only once GDPR consent is granted, and keeps
 * the profile id in step with later client-id changes. trackEvent reports events with their params
 * turned into a string map.
 */
package app.analytics

import android.app.Application
import app.di.AppConfig
import app.gdpr.GdprConsent
import app.gdpr.whenGranted
import app.prefs.GamePrefs
import app.prefs.asFlow
import app.util.toStringMap
import appscope.AppScope
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MetricaManager @Inject constructor(
    private val app: Application,
    private val appConfig: AppConfig,
    private val gdpr: GdprConsent,
    private val generalPrefs: GamePrefs,
    private val appScope: AppScope
) {
    fun init() {
        val configBuilder =
            AppMetricaConfig.newConfigBuilder(appConfig.appMetricaApiKey).apply {
                withUserProfileID(generalPrefs.clientId.get())
                // AppMetrica reports crashes only when Crashlytics is not supported.
                withCrashReporting(!appConfig.isCrashlyticsSupported)
                withNativeCrashReporting(false)
                withLocationTracking(true)
                if (appConfig.isDevEnvironment()) withLogs()
            }.withDataSendingEnabled(gdpr.isGranted())

        AppMetrica.activate(app, configBuilder.build())
        AppMetrica.enableActivityAutoTracking(app)

        if (!gdpr.isGranted()) gdpr.whenGranted {
            AppMetrica.setDataSendingEnabled(true)
        }
        // distinctUntilChanged drops repeated ids. drop(1) skips the first emitted value, so only
        // later changes update the profile id set at 144.
        generalPrefs.clientId.asFlow()
            .distinctUntilChanged()
            .drop(1).onEach {
                AppMetrica.setUserProfileID(it)
            }.launchIn(appScope)
    }

    fun trackEvent(event: AnalyticEvent) {
        // When event.params is null, null is passed and the event has no attributes.
        AppMetrica.reportEvent(event.name, event.params?.toStringMap())
    }
}
