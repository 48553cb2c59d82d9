/*
 * Opens the debug tweaks screen on a device shake, only in the dev environment and only while the
 * activity is resumed. The constructor registers the class with the activity lifecycle; resume
 * subscribes to shakes, while pause and destroy dispose that subscription.
 */
package com.jalralix.threetiles.debug

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.di.AppConfig
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import app.navigation.NavigationManager
import com.jalralix.threetiles.debug.ShakeDetector

class DebugTweaksShaker @Inject constructor(
    private val activity: AppCompatActivity,
    private val appConfig: AppConfig,
    private val navigationManager: NavigationManager
) : LifecycleObserver {

    private var shakeDisposable: Disposable? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    private fun observeShake() {
        // Disposing any earlier subscription first keeps a single shake listener across repeated
        // resumes.
        shakeDisposable?.dispose()
        shakeDisposable = ShakeDetector.subscribeWith(activity) {
            val fragments = activity.supportFragmentManager.fragments
            val isAlreadyShown = fragments.any { fragment -> fragment is DebugTweaksFragment }
            // Navigates only if no DebugTweaksFragment is already attached, so repeated shakes
            // don't stack copies.
            if (!isAlreadyShown) {
                navigationManager.onDebugTweaks()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onActivityDestroy() {
        shakeDisposable?.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onActivityPause() {
        stopShakeObserve()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onActivityResume() {
        // Outside dev, resume returns before subscribing, so shaking does nothing.
        if (appConfig.isDevEnvironment().not()) return

        observeShake()
    }

    private fun stopShakeObserve() {
        shakeDisposable?.dispose()
    }
}
