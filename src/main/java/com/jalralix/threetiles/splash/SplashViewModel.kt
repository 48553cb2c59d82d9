/*
 * Runs the splash screen. On Android 13 and up it first asks for notification permission. It then
 * starts a progress ticker and a rotating hint loop, and waits for the consent form for no longer
 * than the remote-config limit. When the form ends or the limit passes, the ticker stops and a
 * one-shot event asks the view to finish its progress animation. After that,
 * onProgressAnimationCompleted hands over to the navigation manager's onConsentGiven.
 */
package com.jalralix.threetiles.splash

import app.analytics.AnalyticsTracker
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalralix.threetiles.consent.ConsentController
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import com.jalralix.threetiles.utils.permission.PermissionManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.navigation.NavigationManager
import app.permissions.PermissionRequest
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import analytics.events.trackNotificationPermissionAnalytics

class SplashViewModel @Inject constructor(
    private val navigationManager: NavigationManager,
    private val remoteConfig: RemoteConfig,
    private val splashHintManager: SplashHintManager,
    private val permissionManager: PermissionManager,
    val analytics: AnalyticsTracker,
    private val consentController: ConsentController
) : BaseViewModel(null) {

    private val splashMaxTime: Long = remoteConfig.getSplashMaxTimeMs()
    private val progressUpdateInterval: Long = 100L

    private var progressDisposable: Disposable? = null
    private var adsStatusDisposable: Disposable? = null

    /**
     * Holds the percentage from 0 to 100, set on the main thread.
     */
    val progressData = MutableLiveData<Long>()
    val finishProgressAnimation = SingleLiveEvent<Unit>()
    val hintKeyData = SingleLiveEvent<SplashHintInfo>()

    private fun disposeAll() {
        progressDisposable?.dispose()
        adsStatusDisposable?.dispose()
    }

    override fun onCleared() {
        super.onCleared()
        disposeAll()
    }

    fun onViewCreated() {
        // Below API 33 there is no runtime notification permission to ask for, so the consent step
        // starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionManager.request(PermissionRequest.Notification)
                .checkPermission { granted ->
                    analytics.trackNotificationPermissionAnalytics(granted)
                    showAdConsentForm()
                }
        } else {
            showAdConsentForm()
        }
    }

    fun showAdConsentForm() {
        startProgressAnimation()
        startHintsChanges()
        viewModelScope.launch {
            // formJob is a child of this launch and not of the timeout block, so a timeout only
            // stops the waiting and does not cancel the form.
            val formJob = launch { consentController.showFormIfRequired() }
            // The consent form may keep the splash open no longer than its max time
            withTimeoutOrNull(splashMaxTime) { formJob.join() }
            // This stops the progress ticker but not the hint loop, which keeps running until
            // viewModelScope is cancelled.
            disposeAll()
            finishProgressAnimation.call()
        }
    }

    fun onProgressAnimationCompleted() {
        // The call is launched in viewModelScope, so it does not run once the ViewModel has been
        // cleared.
        viewModelScope.launch { navigationManager.onConsentGiven() }
    }

    private fun startProgressAnimation() {
        // Disposing first means a repeated call cannot leave two tickers running.
        progressDisposable?.dispose()
        progressDisposable = Observable.interval(progressUpdateInterval, TimeUnit.MILLISECONDS)
            .map {
                // Tick n, counted from 0, maps to 100*n*100/limit percent. With a 10000 ms limit,
                // tick 50 gives 50, and every tick from 100 on is capped at 100. Multiplying
                // before dividing keeps integer precision.
                minOf(progressUpdateInterval * it * 100 / splashMaxTime, 100L)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { progressData.value = it },
            )
            .addTo(onClearedDisposable)
    }

    private fun startHintsChanges() {
        viewModelScope.launch {
            // The interval is read once, defaulting to 5 s. Each pass posts a hint before it
            // waits, so the first hint appears at once.
            val hintsChangesInterval = (remoteConfig.getLong(RemoteConfigKey.SplashHintsChangeIntervalSec) ?: 5L) * 1000L
            while (true) {
                ensureActive()
                hintKeyData.value = splashHintManager.getSplashHintKey()
                delay(hintsChangesInterval)
            }
        }
    }
}
