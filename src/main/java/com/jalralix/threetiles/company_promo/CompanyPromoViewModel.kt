/*
 * Decides where to go once the promo video finishes, whether it ended normally or was cut off by a
 * freeze. It clears the promo flag, then routes by privacy consent: accepted consent leads to
 * splash or the main screen depending on feature flag 20. Without consent, it makes the privacy
 * policy screen the new root and registers a listener for later acceptance. A debug packet
 * carrying isFreezed is logged on every call.
 */
package com.jalralix.threetiles.company_promo

import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.splash.SplashFragment
import consent.doOnAccepted
import javax.inject.Inject
import navigation.NavigationManager
import navigation.PrivacyConsentListener
import navigation.PrivacyPolicyScreenCreator
import app.prefs.GamePrefs as GeneralPrefs
import screens.FragmentScreen
import tile.master.connect.matching.game.R
import tracking.Analytics
import tracking.DebugPacket
import tracking.logDebug
import tracking.logEvent

class CompanyPromoViewModel @Inject constructor(
    private val navigationManager: NavigationManager,
    private val generalPrefs: GeneralPrefs,
    private val analytics: Analytics
) : BaseViewModel() {

    /**
     * This reads the preference on each access, so the fragment sees the value current when the
     * player is built.
     */
    val isSoundEnabled: Boolean
        get() = generalPrefs.isSoundEnabled.get()

    fun onVideoCompleted(isFreezed: Boolean) {
        val launchState = navigationManager.launchState
        launchState.isPromoShowing.onNext(false)
        val privacyConsent = navigationManager.privacyConsent
        val router = navigationManager.router
        if (privacyConsent.isAccepted()) {
            if (navigationManager.featureFlags.isEnabled(20)) {
                launchState.isSplashShowing.onNext(true)
                router.navigateTo(FragmentScreen({ SplashFragment() }, "SPLASH", false))
            } else {
                navigationManager.openMainScreen()
            }
        } else {
            // Privacy policy has not been accepted yet, show it before going on
            navigationManager.analytics.logEvent("ftue_01_politics_show", null)
            val appProvider = navigationManager.appProvider
            val privacyPolicyLink = appProvider.app.getString(R.string.privacy_policy_link_3tiles)
            // The policy screen replaces the chain as its root rather than being pushed onto it.
            router.newRootChain(
                FragmentScreen(PrivacyPolicyScreenCreator(privacyPolicyLink, appProvider), "GDPR", true)
            )
            privacyConsent.doOnAccepted(PrivacyConsentListener(navigationManager))
        }

        // This runs after whichever branch was taken, so every completion is logged.
        analytics.logDebug("Debug Packshot", DebugPacket(isFreezed))
    }
}
