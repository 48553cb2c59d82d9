/*
 * Drives the consent flow through ConsentManager. The first showFormIfRequired call requests the
 * consent status; its callbacks pass through ConsentResultHandler, and handleConsent and
 * handleError publish FormIsRequired or Complete on the replayed status flow that callers wait on.
 * canRequestAds turns true when the manager's gathering-completed stream emits. The privacy
 * options form can be reopened at the second banner layer while an activity is held.
 */
package com.jalralix.threetiles.consent

import analytics.events.ConsentSource
import appscope.AppScope
import com.jalralix.threetiles.ads.ActivityDepended
import com.usercentrics.sdk.Usercentrics
import consent.ConsentResultHandler
import consent2.BannerLayer
import consent2.ConsentFormResult
import consent2.ConsentManager
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * The ad-consent form (CMP): asks for the consent status once, shows the form when it is
 * required, and tells the ad layer when ads may be requested.
 */
@Singleton
class ConsentController @Inject constructor(
    private val consentManager: ConsentManager,
    val appScope: AppScope,
) : ActivityDepended() {

    enum class ConsentFormStatus {
        FormIsRequired,
        Complete,
    }

    class ConsentShownEvent(val source: ConsentSource, val result: ConsentFormResult)

    /**
     * replay = 1 with DROP_OLDEST keeps only the latest status, so a late waiter still sees it,
     * and tryEmit always succeeds.
     */
    val _state = MutableSharedFlow<ConsentFormStatus>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Makes sure the status request is sent only once per controller; later calls only wait.
     */
    private var isStatusRequested = false

    /**
     * This flow has no replay and no buffer, so an event emitted while no collector is subscribed
     * is not kept.
     */
    val _consentShownEvent = MutableSharedFlow<ConsentShownEvent>()
    val consentShownEvent: SharedFlow<ConsentShownEvent> = _consentShownEvent.asSharedFlow()

    private val _canRequestAds = MutableStateFlow(false)
    val canRequestAds: StateFlow<Boolean> = _canRequestAds.asStateFlow()

    init {
        // Only this line sets the value, and only ever to true; nothing shown resets it to false.
        consentManager.getConsentGatheringCompleted().subscribeBy(onNext = { _canRequestAds.value = true })
    }

    /**
     * Returns once gathering is complete: at once when no form is required, or after the player
     * answers it.
     */
    suspend fun showFormIfRequired() {
        if (!isStatusRequested) {
            isStatusRequested = true
            consentManager.requestConsentStatus(
                { ConsentResultHandler(this, 0).invoke(it) },
                { ConsentResultHandler(this, 1).invoke(it) }
            )
        }
        // Suspends until CompleteFilterFlow yields its first value from the status flow. Because
        // the status is replayed, an earlier result is still seen.
        CompleteFilterFlow(_state).first()
    }

    suspend fun showFormIfRequired(source: ConsentSource, result: ConsentFormResult) {
        ShowFormIfRequiredBlock(this, source, result).invoke(appScope)
    }

    fun isConsentRequired(): Boolean = consentManager.isConsentBannerRequired()

    fun showPrivacyOptionsForm(onError: () -> Unit) {
        val activity = activity
        // With no held activity, or no known consent status yet, the form can't be shown, so the
        // caller's onError runs instead.
        if (activity == null || consentManager.consentStatus == null) {
            onError()
            return
        }
        consentManager.showConsentBanner(activity, BannerLayer.SECOND) { result ->
            if (result.interaction != null) {
                appScope.launch(block = PrivacyOptionsFormBlock(this, result))
            }
        }
    }

    /**
     * Suspends until Usercentrics reports ready or reports an error; each of the two handlers
     * receives the continuation.
     */
    suspend fun isInEULocation(): Boolean = suspendCancellableCoroutine { continuation ->
        Usercentrics.isReady(ReadyStatusHandler(continuation), ReadyErrorHandler(continuation))
    }

    fun resetConsent() {
        consentManager.resetConsentState()
    }

    companion object {
        @JvmStatic
        fun handleConsent(controller: ConsentController, shouldShowForm: Boolean) {
            val activity = controller.activity
            // If there is no activity, a required form is skipped and the status moves to
            // Complete, so waiters do not hang.
            if (shouldShowForm && activity != null) {
                // FormIsRequired is published before the banner opens. The banner's result is
                // later passed to ConsentResultHandler.
                controller._state.tryEmit(ConsentFormStatus.FormIsRequired)
                controller.consentManager.showConsentBanner(activity, BannerLayer.FIRST) {
                    ConsentResultHandler(controller, 2).invoke(it)
                }
            } else {
                controller._state.tryEmit(ConsentFormStatus.Complete)
            }
        }

        @JvmStatic
        fun handleError(controller: ConsentController, error: Exception) {
            Timber.e(error, "Failed to get consent status")
            // A failed status request still publishes Complete, so callers of showFormIfRequired
            // continue without a form.
            controller._state.tryEmit(ConsentFormStatus.Complete)
        }
    }
}
