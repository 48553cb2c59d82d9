/*
 * After the company video ends, this code waits for the object held by gandalfHolder to
 * initialize, shows the consent form if one is required, and then navigates onward. Two child
 * coroutines run inside one launched coroutine. The parent joins the form job under a splash
 * timeout taken from remote config, and then cancels the loading job.
 */
package com.jalralix.threetiles.companypromo

import androidx.lifecycle.viewModelScope
import analytics.events.trackCompanyVideoCompleted
import app.analytics.AnalyticsTracker
import app.campaign.promo.GandalfHolder
import app.campaign.promo.waitForInitialization
import app.navigation.NavigationManager
import app.prefs.GamePrefs
import app.remoteconfig.RemoteConfig
import com.jalralix.threetiles.consent.ConsentController
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.splash.getSplashMaxTimeMs
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class CompanyPromoViewModel @Inject constructor(
    private val navigationManager: NavigationManager,
    private val generalPrefs: GamePrefs,
    private val analytics: AnalyticsTracker,
    private val remoteConfig: RemoteConfig,
    private val consentController: ConsentController,
    private val gandalfHolder: GandalfHolder,
) : BaseViewModel() {

    /**
     * This becomes true only when completion handling takes longer than one second, and nothing
     * here resets it.
     */
    val isLoading = MutableStateFlow(false)

    fun isSoundEnabled(): Boolean = generalPrefs.isSoundEnabled.get()

    fun onVideoCompleted(isVideoProblemHappened: Boolean) {
        analytics.trackCompanyVideoCompleted(isVideoProblemHappened)
        viewModelScope.launch {
            val formJob = launch {
                gandalfHolder.gandalf.waitForInitialization()

                consentController.showFormIfRequired()
            }
            val loadingJob = launch {
                delay(timeMillis = 1000)

                isLoading.emit(true)
            }

            gandalfHolder.gandalf.waitForInitialization()
            // A null result on timeout is ignored, so navigation goes ahead even while the form
            // job is still running.
            withTimeoutOrNull(remoteConfig.getSplashMaxTimeMs()) { formJob.join() }
            // Cancelling here drops the pending emit when everything finished within the
            // one-second delay, so no loading state appears.
            loadingJob.cancel()

            navigationManager.onPromoVideoCompleted()
        }
    }
}
