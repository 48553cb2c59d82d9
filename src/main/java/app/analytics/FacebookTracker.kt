/*
 * Sets up the Facebook SDK and logs events to it. init turns on debug logging in dev environments,
 * enables auto init through gdpr.forGranted, and ties automatic event logging and advertiser id
 * collection to Facebook consent callbacks. Events go through an AppEventsLogger created lazily on
 * first use.
 */
package app.analytics

import android.app.Application
import app.di.AppConfig
import app.gdpr.GdprConsent
import app.gdpr.forGranted
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import consent.ConsentApplier
import consent.ConsentSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FacebookTracker @Inject constructor(
    private val app: Application,
    private val appConfig: AppConfig,
    private val gdpr: GdprConsent,
    private val applyConsentHelper: ConsentApplier,
) : SdkTracker {

    private val facebookEventsLogger by lazy { AppEventsLogger.newLogger(app) }

    override fun init() {
        if (appConfig.isDevEnvironment()) {
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
            FacebookSdk.setIsDebugEnabled(true)
        }
        gdpr.forGranted { FacebookSdk.setAutoInitEnabled(true) }

        applyConsentHelper.onApplyConsent(ConsentSource.Facebook) { enabled ->
            FacebookSdk.setAutoLogAppEventsEnabled(enabled)
            FacebookSdk.setAdvertiserIDCollectionEnabled(enabled)
        }
    }

    override fun trackEvent(event: AnalyticEvent) {
        // The overload depends only on whether params is null, so an empty Bundle still goes
        // through the params overload.
        if (event.params != null) {
            facebookEventsLogger.logEvent(event.name, event.params)
        } else {
            facebookEventsLogger.logEvent(event.name)
        }
    }
}
