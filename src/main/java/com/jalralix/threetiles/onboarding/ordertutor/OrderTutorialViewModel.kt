/*
 * Holds state for the order tutorial dialog. It adds one method to the base dialog view model,
 * which forwards analytics event names to the onboarding tracker.
 */
package com.jalralix.threetiles.onboarding.ordertutor

import androidx.lifecycle.SavedStateHandle
import app.analytics2.OnboardingAnalyticsTracker
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.tle.intro.TleIntroResult
import javax.inject.Inject

class OrderTutorialViewModel @Inject constructor(
        savedState: SavedStateHandle,
        gameThemeHolder: GameThemeHolder,
        dialogManager: DialogManager,
        dialogObserver: DialogObserver,
        private val onboardingAnalyticsTracker: OnboardingAnalyticsTracker
) : BaseDialogViewModel<TleIntroResult>(savedState, gameThemeHolder = gameThemeHolder, dialogManager = dialogManager,
    dialogObserver = dialogObserver) {
    /**
     * Passes the raw event name unchanged; the dialog calls this once per view creation.
     */
    fun trackOnboardingAnalytics(event: String) = onboardingAnalyticsTracker.track(event)
}
