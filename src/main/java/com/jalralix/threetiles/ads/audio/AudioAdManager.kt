/*
 * Holds the audio-ad SDK's start-up state for the app as one injected singleton. initSdk hands the
 * SDK the Application together with a listener that wraps this manager, and that listener moves
 * state off NotInitialized. Other code can collect state to learn when that switch happens. scope
 * lends the app-wide scope to the callback side, and timber() gives a logger tagged for audio ads.
 */
package com.jalralix.threetiles.ads.audio

import android.app.Application
import activity.ActivityTracker
import app.billing3.BillingManager
import app.di.AppConfig
import app.obstacles.ObstacleManager
import app.prefs.GamePrefs
import app.remoteconfig.RemoteConfig
import appscope.AppScope
import consent.ConsentApplier
import com.jalralix.threetiles.ads.ActivityDepended
import com.jalralix.threetiles.ads.AdsManager
import com.jalralix.threetiles.consent.ConsentController
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import javax.inject.Inject
import io.oblatec.sdk.OblatecSDK
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import moduleinit.InitializableModule
import timber.log.Timber

@Singleton
class AudioAdManager @Inject constructor(
    private val appScope: AppScope,
    private val remoteConfig: RemoteConfig,
    private val adsManager: AdsManager,
    private val appConfig: AppConfig,
    private val generalPrefs: GamePrefs,
    private val activityTracker: ActivityTracker,
    private val levelProgressManager: LevelProgressManager,
    private val obstacleManager: ObstacleManager,
    private val billingManager: BillingManager,
    private val app: Application,
    private val applyConsentHelper: ConsentApplier,
    private val consentController: ConsentController,
) : ActivityDepended() {

    /**
     * Where the SDK's callbacks report back.
     */
    val scope: CoroutineScope get() = appScope

    /**
     * Starts as NotInitialized when the manager is built. Collectors of a MutableStateFlow receive
     * the current value at once and then each later change.
     */
    val state = MutableStateFlow(InitState.NotInitialized)

    /**
     * Starts the audio-ad SDK; OblatecInitListener moves [state] to Initialized once it is up.
     */
    fun initSdk() {
        OblatecSDK.init(app, OblatecInitListener(this))
    }

    enum class InitState {
        NotInitialized,
        Initialized
    }

    companion object {
        private const val LOG_TAG = "AudioAd"

        /**
         * Each call returns a tree tagged "AudioAd", so log lines from the audio-ad code can be
         * filtered together.
         */
        fun timber(): Timber.Tree = Timber.tag(LOG_TAG)
    }

    /**
     * Taking AudioAdManager as a constructor parameter means that building this module makes the
     * injector create the singleton. The parameter itself is not stored.
     */
    class AudioAdManagerBinding @Inject constructor(audioAdManager: AudioAdManager) : InitializableModule()
}
