/*
 * Drives startup navigation: the promo screen first, then consent, then either the menu or the
 * onboarding game. startNavigation must run before onPromoVideoCompleted. If consent already
 * exists, onPromoVideoCompleted continues at once; otherwise it shows the consent screen and
 * resumes through onConsentGiven once consent is granted. Campaign presentations are launched in
 * appScope, so navigation never waits for them.
 */
package app.navigation

import app.analytics.AnalyticsTracker
import app.di.AppConfig
import app.gdpr.GdprConsent
import app.gdpr.whenGranted
import app.onboarding.OnboardingManager
import app.onboarding.isMainScreenAllowed
import app.prefs.GamePrefs
import appscope.AppScope
import com.jalralix.threetiles.companypromo.CompanyVideoShowingState
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NavigationManager @Inject constructor(
    private val router: AppRouter,
    private val gdpr: GdprConsent,
    private val config: AppConfig,
    private val gandalfManager: GandalfManager,
    private val companyPromoObserver: CompanyVideoShowingState,
    analytics: AnalyticsTracker,
    private val onboardingManager: OnboardingManager,
    private val generalPrefs: GamePrefs,
    private val appScope: AppScope,
) {
    fun startNavigation() {
        companyPromoObserver.onCompanyVideoStarted()
        router.newRootScreen(Screens.getCompanyPromo())
    }

    suspend fun onPromoVideoCompleted() {
        companyPromoObserver.onCompanyVideoCompleted()

        if (gdpr.isGranted()) {
            navigateOnConsentGiven()
        } else {
            // Without consent, the consent screen becomes the new root chain. Because
            // onConsentGiven is a suspend function, the grant callback launches it in appScope.
            router.newRootChain(Screens.gdpr(config.privacyPolicyUrl, config))
            gdpr.whenGranted {
                appScope.launch {
                    onConsentGiven()
                }
            }
        }
    }

    suspend fun navigateOnConsentGiven() {
        val initialLtoTriggerCalled = generalPrefs.isInitialLtoTriggerCalled
        // The flag is set before the campaign is launched, so each call after the first finds it
        // set and skips the initial trigger.
        if (!initialLtoTriggerCalled.get()) {
            initialLtoTriggerCalled.set(true)
            appScope.launch {
                gandalfManager.presentCampaign(CampaignEvent.INITIAL_TRIGGER)
            }
        }
        // Suspends until the onboarding state flow emits a non-null value, then uses only that
        // first value.
        val onboardingState = onboardingManager.state.filterNotNull().first()
        val isOnboardingComplete = onboardingState.step.isMainScreenAllowed
        when (isOnboardingComplete) {
            true -> router.newRootChain(Screens.menu())
            false -> router.newRootChain(Screens.game(source = GameFragment.Source.Onboarding))
        }
    }

    suspend fun onConsentGiven() {
        navigateOnConsentGiven()
        // The consent campaign is launched only after navigateOnConsentGiven returns, which is
        // after the root screen has been replaced.
        appScope.launch {
            gandalfManager.presentCampaign(CampaignEvent.CONSENT_GIVEN)
        }
    }

    fun onDebugTweaks() {
        router.navigateTo(Screens.debugTweaks())
    }
}
