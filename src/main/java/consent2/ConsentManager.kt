package consent2

import android.app.Activity
import android.app.Application
import app.channels.SerializersProvider
import app.functional.SwitchLambda
import app.http.ValueMapper
import logging.ErrorLogger
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsServiceConsent
import io.reactivex.Observable
import app.ui2.m0_2
import app.ui2.o0_2
import app.ui2.r0_2

internal class ConsentManager(app: Application, initializer: (ConsentConfig) -> Unit) {
    /**
     * Created on the first state() call, not at construction.
     */
    val stateHolder = kotlin.lazy(LazyProvider(app, 0))
    val uiSettings = kotlin.lazy(SerializersProvider(17))

    val consentGatheringSubject = io.reactivex.subjects.BehaviorSubject.create<Unit>()
    val applyConsentSubject = io.reactivex.subjects.BehaviorSubject.create<List<UsercentricsServiceConsent>>()
    var consentStatus: UsercentricsReadyStatus? = null
    var repeatIntervalInDays: Int? = null
    var maxRepeatAttempts: Int? = null
    var pendingRepeat: Boolean = false

    init {
        // The initializer fills config before the SDK is initialized; changes made after that have
        // no effect.
        val config = ConsentConfig().also(initializer)
        m0_2.initialize(
            app,
            UsercentricsOptions(consentMediation = config.consentMediation).apply {
                config.ruleSetId?.let { ruleSetId = it }
                config.settingsId?.let { settingsId = it }
                config.configVersion?.let { version = it }
                loggerLevel = if (config.debug) mn.c.DEBUG else mn.c.NONE
            }
        )
    }

    fun state(): InteractionStore {
        return stateHolder.value as InteractionStore
    }

    /**
     * State is saved before the callback runs. Consents and gathering completion are emitted after
     * it. The repeat count grows only after a repeat result was delivered.
     */
    fun recordInteraction(key: r0_2?, callback: (ConsentFormResult) -> Unit) {
        val result = ConsentFormResult(
            interaction = key?.userInteraction?.let { getConsentFormResult(it) },
            isRepeat = pendingRepeat
        )
        state().lastUserInteractionTime = System.currentTimeMillis()
        state().userInteractionResult = result.interaction
        callback.invoke(result)
        // A missing result applies an empty consent list.
        applyConsentSubject.onNext(key?.consents ?: emptyList())
        consentGatheringSubject.onNext(Unit)
        if (pendingRepeat) {
            state().repeatAttemptsCount++
            pendingRepeat = false
        }
    }

    fun canApplyConsent(): Boolean {
        // An unknown status counts as still needing consent. This is false until
        // requestConsentStatus succeeds.
        return !(consentStatus?.shouldCollectConsent ?: true)
    }

    fun getApplyConsentEvent(): Observable<List<UsercentricsServiceConsent>> {
        return applyConsentSubject.hide()
    }

    fun getConsentGatheringCompleted(): Observable<Unit> {
        return consentGatheringSubject.hide()
    }

    fun getConsentTcfString(callback: (String) -> Unit) {
        m0_2.instance.getTCFData(SwitchLambda(callback, 16))
    }

    fun getConsents(): List<UsercentricsServiceConsent>? {
        // Needs the ready status; without it this logs and returns null.
        if (consentStatus == null) {
            ErrorLogger.d("Can't get consents before fetching status.")
            return null
        }
        return m0_2.instance.consents
    }

    fun isConsentBannerRequired(): Boolean {
        // A missing status or ruleset means no banner is required.
        return consentStatus?.geolocationRuleset?.bannerRequiredAtLocation ?: false
    }

    fun requestConsentStatus(
        successCallback: (Boolean) -> Unit,
        failureCallback: (Exception) -> Unit
    ) {
        m0_2.isReady(
            CallbackAdapter(this, successCallback, 2),
            CallbackAdapter(failureCallback, this)
        )
    }

    fun resetConsentState() {
        m0_2.instance.clearUserSession(ValueMapper(11), ValueMapper(12))
    }

    /**
     * Both must be non-null for repeat prompts; either null turns them off.
     */
    fun setRepeatRequestConfig(repeatIntervalInDays: Int?, maxRepeatAttempts: Int?) {
        this.repeatIntervalInDays = repeatIntervalInDays
        this.maxRepeatAttempts = maxRepeatAttempts
    }

    fun showConsentBanner(
        activity: Activity,
        layer: BannerLayer,
        callback: (ConsentFormResult) -> Unit
    ) {
        // Without a ready status no banner is shown and the callback never runs.
        if (consentStatus == null) {
            ErrorLogger.d("Can't show banner before fetching status.")
            return
        }
        when (layer) {
            BannerLayer.FIRST -> {
                o0_2(activity, uiSettings.value as pm.f)
                    .showFirstLayer(CallbackAdapter(this, callback, 0))
            }
            BannerLayer.SECOND -> {
                o0_2(activity, uiSettings.value as pm.f)
                    .showSecondLayer(CallbackAdapter(this, callback, 1))
            }
        }
    }
}
