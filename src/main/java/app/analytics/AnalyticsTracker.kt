/*
 * Routes each analytics event to every enabled network. init starts the Facebook, Firebase,
 * Metrica and huawei trackers, then AnalyticsManager, then Adjust, and finally asks Adjust for
 * attribution. trackEvent reads the per-network flags of one AnalyticEvent and calls the matching
 * trackers. Gandalf can receive the event at once, after the level updates, or after an activity
 * resumes.
 */
package app.analytics

import activity.ActivityTracker
import android.app.Application
import android.net.Uri
import app.analytics2.CrashlyticsReportManager
import app.campaign.promo.GandalfHolder
import app.campaign.promo.TalvotixTracker
import app.di.AppConfig
import app.levels2.GandalfLevelSetter
import app.levels2.doWhenLevelUpdated
import app.prefs.GamePrefs
import appscope.AppScope
import analytics.AnalyticsManager
import analytics.init
import com.adjust.sdk.Adjust
import extensions.toAnyMap
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticsTracker @Inject constructor(
    private val app: Application,
    val appConfig: AppConfig,
    val generalPrefs: GamePrefs,
    private val facebook: SdkTracker,
    private val firebase: FirebaseTracker,
    val gandalfHolder: GandalfHolder,
    private val gandalfLevelSetter: GandalfLevelSetter,
    private val gandalfAnalytics: TalvotixTracker,
    val adjust: AdjustManager,
    private val metrica: MetricaManager,
    private val huawei: AnalyticsTracker2,
    private val activityTracker: ActivityTracker,
    internal val crashlyticsReportManager: CrashlyticsReportManager,
    private val appScope: AppScope,
) {
    /**
     * A PublishSubject, so a subscriber receives only URIs emitted after it subscribes.
     */
    val adjustDeeplink: io.reactivex.rxjava3.subjects.PublishSubject<Uri> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    fun init() {
        facebook.init()
        firebase.init()
        metrica.init()
        huawei.init()
        AnalyticsManager.init(app, FirebaseInstallationIdProvider(this))
        // Runs after AnalyticsManager.init, and adjust.init reads AnalyticsManager.adjustTracker.
        adjust.init()
        Adjust.getAttribution(AutoShowState(this))
    }

    fun trackEvent(event: AnalyticEvent) {
        Timber.d("Event: " + event.name)
        // The Firebase flag also gates the huawei tracker, which has no flag of its own.
        if (event.isFirebaseEnabled) {
            firebase.trackEvent(event)
            huawei.trackEvent(event)
        }
        if (event.isAdjustEnabled) {
            adjust.trackEvent(event)
        }
        if (event.isGandalfEnabled) {
            // waitLevelStartForGandalf takes priority over ensureSessionIsActiveForGandalf. If
            // neither is set, the event is sent right away.
            if (event.waitLevelStartForGandalf) {
                gandalfLevelSetter.doWhenLevelUpdated { sendToGandalf(this, event) }
            } else if (!event.ensureSessionIsActiveForGandalf) {
                sendToGandalf(this, event)
            } else {
                // Sends once an activity is resumed
                activityTracker.observeIsResumed()
                    .filter(BooleanPredicate)
                    .take(1L)
                    .subscribe(GandalfEventConsumer(
                            tracker = this,
                            event = event
                    ))
            }
        }
        if (event.isMetricaEnabled) {
            metrica.trackEvent(event)
        }
        if (event.isFacebookEnabled) {
            facebook.trackEvent(event)
        }
    }

    companion object {
        fun sendToGandalf(tracker: AnalyticsTracker, event: AnalyticEvent) {
            // When params are not skipped, they are converted with toAnyMap, even if they are
            // null.
            tracker.gandalfAnalytics.trackCustomEvent(event.name, if (event.skipParamsForGandalf) null else event.params.toAnyMap())
        }
    }
}
