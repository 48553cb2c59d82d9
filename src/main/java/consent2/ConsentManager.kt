/*
 * Wraps the Usercentrics SDK: the constructor fills a ConsentConfig through the initializer and
 * initializes the SDK. requestConsentStatus must run first, because showConsentBanner and
 * getConsents return early while consentStatus is null. Status and banner results come back
 * through CallbackAdapter into recordInteraction and two BehaviorSubjects, which replay the latest
 * value to new subscribers. The persisted InteractionStore and the repeat settings decide whether
 * a repeat request is due, and pendingRepeat carries that decision into the next recorded
 * interaction.
 */
package consent2

import android.app.Activity
import android.app.Application
import logging.ErrorLogger
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsServiceConsent
import io.reactivex.Observable
import com.usercentrics.sdk.BannerSettings
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsConsentUserResponse
import com.usercentrics.sdk.UsercentricsLoggerLevel

class ConsentManager(app: Application, initializer: (ConsentConfig) -> Unit) {
    /**
     * The store is created on the first state() call.
     */
    val stateHolder = lazy { InteractionStore(app) }
    val uiSettings = lazy { BannerSettings() }

    val consentGatheringSubject = io.reactivex.subjects.BehaviorSubject.create<Unit>()
    val applyConsentSubject = io.reactivex.subjects.BehaviorSubject.create<List<UsercentricsServiceConsent>>()
    var consentStatus: UsercentricsReadyStatus? = null
    var repeatIntervalInDays: Int? = null
    var maxRepeatAttempts: Int? = null
    /**
     * Set by the status callback when a repeat request is due; recordInteraction reads it and then
     * clears it.
     */
    var pendingRepeat: Boolean = false

    init {
        // Null config fields leave the SDK option defaults untouched.
        val config = ConsentConfig().also(initializer)
        Usercentrics.initialize(
            app,
            UsercentricsOptions(consentMediation = config.consentMediation).apply {
                config.ruleSetId?.let { ruleSetId = it }
                config.settingsId?.let { settingsId = it }
                config.configVersion?.let { version = it }
                loggerLevel = if (config.debug) UsercentricsLoggerLevel.DEBUG else UsercentricsLoggerLevel.NONE
            }
        )
    }

    fun state(): InteractionStore {
        return stateHolder.value
    }

    fun recordInteraction(key: UsercentricsConsentUserResponse?, callback: (ConsentFormResult) -> Unit) {
        // interaction is null when the response or its userInteraction is null; isRepeat is
        // captured before pendingRepeat is reset below.
        val result = ConsentFormResult(
            interaction = key?.userInteraction?.let { getConsentFormResult(it) },
            isRepeat = pendingRepeat
        )
        // The time and result are persisted for the repeat check in the status callback.
        state().lastUserInteractionTime = System.currentTimeMillis()
        state().userInteractionResult = result.interaction
        callback.invoke(result)
        // A null response publishes an empty consent list.
        applyConsentSubject.onNext(key?.consents ?: emptyList())
        consentGatheringSubject.onNext(Unit)
        // Only repeat requests raise the count that is compared against maxRepeatAttempts.
        if (pendingRepeat) {
            state().repeatAttemptsCount++
            pendingRepeat = false
        }
    }

    fun canApplyConsent(): Boolean {
        // False when the status is unknown; true only when the SDK says consent need not be
        // collected.
        return !(consentStatus?.shouldCollectConsent ?: true)
    }

    fun getApplyConsentEvent(): Observable<List<UsercentricsServiceConsent>> {
        return applyConsentSubject.hide()
    }

    fun getConsentGatheringCompleted(): Observable<Unit> {
        return consentGatheringSubject.hide()
    }

    fun getConsentTcfString(callback: (String) -> Unit) {
        Usercentrics.instance.getTCFData { callback(it.tcString) }
    }

    fun getConsents(): List<UsercentricsServiceConsent>? {
        if (consentStatus == null) {
            ErrorLogger.d("Can't get consents before fetching status.")
            return null
        }
        return Usercentrics.instance.consents
    }

    fun isConsentBannerRequired(): Boolean {
        // False until a status with a geolocation ruleset is known.
        return consentStatus?.geolocationRuleset?.bannerRequiredAtLocation ?: false
    }

    fun requestConsentStatus(
        successCallback: (Boolean) -> Unit,
        failureCallback: (Exception) -> Unit
    ) {
        // The success callback receives whether a consent form should be shown; errors go to the
        // failure callback.
        Usercentrics.isReady(
            CallbackAdapter(this, successCallback, 2),
            CallbackAdapter(failureCallback, this)
        )
    }

    fun resetConsentState() {
        Usercentrics.instance.clearUserSession({}, {})
    }

    /**
     * Both values must be non-null for repeat requests to happen at all.
     */
    fun setRepeatRequestConfig(repeatIntervalInDays: Int?, maxRepeatAttempts: Int?) {
        this.repeatIntervalInDays = repeatIntervalInDays
        this.maxRepeatAttempts = maxRepeatAttempts
    }

    /**
     * Both layers record their result through recordInteraction in the same way.
     */
    fun showConsentBanner(
        activity: Activity,
        layer: BannerLayer,
        callback: (ConsentFormResult) -> Unit
    ) {
        if (consentStatus == null) {
            ErrorLogger.d("Can't show banner before fetching status.")
            return
        }
        when (layer) {
            BannerLayer.FIRST -> {
                UsercentricsBanner(activity, uiSettings.value)
                    .showFirstLayer(CallbackAdapter(this, callback, 0))
            }
            BannerLayer.SECOND -> {
                UsercentricsBanner(activity, uiSettings.value)
                    .showSecondLayer(CallbackAdapter(this, callback, 1))
            }
        }
    }
}
