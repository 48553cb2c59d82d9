/*
 * Sends AnalyticEvent objects to Firebase Analytics and holds them back until consent allows
 * collection. init obtains the Firebase instance and registers callbacks: one stores the app
 * instance id, one turns on collection and replays held events, one forwards later consent
 * updates, and in dev builds one forces analytics storage consent on foreground. trackEvent may
 * run before init; until isReady turns true, events only go into pendingEvents. isReady and
 * pendingEvents are shared between callers and the consent callback, with the lock on
 * pendingEvents tying the two together.
 */
package app.analytics

import android.os.Bundle
import app.campaign.promo.GandalfHolder
import app.di.AppConfig
import app.gdpr.GdprConsent
import app.gdpr.forGranted
import app.session3.AppForegroundTracker
import app.session3.onForeground
import appscope.AppScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import consent.ConsentApplier
import consent.ConsentSource
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseAnalyticsTracker @Inject constructor(
    private val gdpr: GdprConsent,
    val gandalfHolder: GandalfHolder,
    private val applyConsentHelper: ConsentApplier,
    private val appScope: AppScope,
    private val appConfig: AppConfig,
    private val foregroundManager: AppForegroundTracker
) : FirebaseTracker {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Read without the lock on trackEvent's fast path, so volatile makes the flip from the consent
     * callback visible to other threads. It is only ever set to true.
     */
    @Volatile
    private var isReady = false
    /**
     * Events received before isReady is true, in arrival order. The queue is emptied once on
     * replay.
     */
    private val pendingEvents = CopyOnWriteArrayList<AnalyticEvent>()

    override fun init() {
        firebaseAnalytics = Firebase.analytics
        firebaseAnalytics.appInstanceId.addOnCompleteListener {
            val id = it.result
            logger { "appInstanceId = $id" }
            // Copies the instance id into gandalfHolder.gandalf.firebaseAppInstanceId.
            gandalfHolder.gandalf.firebaseAppInstanceId = id
        }

        gdpr.forGranted {
            firebaseAnalytics.setAnalyticsCollectionEnabled(true)
            // Setting the flag and draining the queue in one locked step means a concurrent
            // trackEvent either queues before the copy is taken or sees isReady and sends
            // directly. No event is left stranded in the queue.
            val replay = synchronized(pendingEvents) {
                isReady = true
                pendingEvents.toList().also { pendingEvents.clear() }
            }
            // Replay runs outside the lock. isReady is already true, so each trackEvent call takes
            // the direct path.
            replay.forEach {
                logger { "Send pending ${it.name}" }
                trackEvent(it)
            }
        }

        // Consent updates are ignored while GDPR consent is not granted.
        applyConsentHelper.onApplyConsent(ConsentSource.Firebase) { consent ->
            if (!gdpr.isGranted()) {
                logger { "Blocking Adjust events due to analytics consent is OFF" }
                return@onApplyConsent
            }
            val v = consent
            val consentString =
                (if (v.getAdPersonalizationGranted()) "G" else "D") + "|" + (if (v.getAnalyticsVendorGranted()) "G" else "D") + "|" + (if (v.getAdStoragePersonalizationGranted()) "G" else "D") + "|" + (if (v.getAnalyticsStorageGranted()) "G" else "D") + "|"
            logger { "Apply new consent=$v/$consentString" }
            firebaseAnalytics.setConsent(v.toFirebaseConsent())
        }

        // Dev builds only: each foreground grants analytics storage and enables collection,
        // regardless of the consent callbacks above.
        if (appConfig.isDevEnvironment()) {
            foregroundManager.onForeground {
                Firebase.analytics.run {
                    setConsent(consent { analyticsStorageConsentGranted(true) })
                    setAnalyticsCollectionEnabled(true)
                }
            }
        }
    }

    override fun trackEvent(event: AnalyticEvent) {
        if (isReady) {
            with(firebaseAnalytics) {
                // Names are lowercased with spaces turned into underscores, so "Level Start"
                // becomes "level_start". Parameter keys are treated the same way.
                logEvent(event.name.replace(" ", "_").lowercase(Locale.ENGLISH),
                    event.params?.let { params ->
                        Bundle().apply {
                            params.keySet().forEach { key ->
                                val name = key.replace(" ", "_").lowercase(Locale.ENGLISH)
                                // Known primitive types keep their Bundle type. Any other value is
                                // stored as its toString(), and a null value as a null string.
                                when (val value = params[key]) {
                                    is Int -> putInt(name, value)
                                    is Long -> putLong(name, value)
                                    is Boolean -> putBoolean(name, value)
                                    is String -> putString(name, value)
                                    is Double -> putDouble(name, value)
                                    is Float -> putFloat(name, value)
                                    else -> putString(name, value?.toString())
                                }
                            }
                        }
                    })
            }
        } else {
            // isReady is checked again under the lock. If it turned true after the check at the
            // top, nothing is queued and queued is false, so the recursive call sends the event
            // directly.
            val queued = synchronized(pendingEvents) { !isReady && pendingEvents.add(event) }
            if (!queued) trackEvent(event)
        }
    }
}
